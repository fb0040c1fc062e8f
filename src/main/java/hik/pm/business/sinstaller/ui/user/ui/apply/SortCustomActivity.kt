/*
 * Lets the user type a custom category title and details and returns them to the activity that
 * started this screen. Two text watchers keep the save button's selected state in step with
 * whether both fields hold text. A save click, accepted only while selected, checks the trimmed
 * values again and finishes with RESULT_OK and the extras "title" and "detail". Back finishes
 * without setResult, so the caller receives RESULT_CANCELED.
 */
package hik.pm.business.sinstaller.ui.user.ui.apply

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.databinding.DataBindingUtil
import hik.pm.business.sinstaller.R
import hik.pm.business.sinstaller.databinding.BusinessInstallerActivitySortCustomBinding
import hik.pm.business.sinstaller.ui.user.base.BaseActivity

/**
 * @description: 项目类别自定义页
 */
class SortCustomActivity : BaseActivity() {
    /**
     * Set in onCreate before initViews runs; any access before that throws because it is lateinit.
     */
    lateinit var mBinding: BusinessInstallerActivitySortCustomBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(this, R.layout.business_installer_activity_sort_custom)
        initViews()
    }

    private fun initViews(){
        mBinding.title.titleBack.setOnClickListener{
            finish()
        }
        mBinding.title.titleText.text = getString(R.string.business_installer_mine_title_project_state)
        mBinding.sortTitle.addTextChangedListener(object: TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                // Each watcher tests its own new text and the other field's current text, so the
                // order of edits does not matter: a title "A" with empty details leaves save
                // unselected.
                mBinding.tvSave.isSelected = s.toString().isNotEmpty() && mBinding.sortDetails.text.toString().isNotEmpty()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        mBinding.sortDetails.addTextChangedListener(object: TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                mBinding.tvSave.isSelected = s.toString().isNotEmpty() && mBinding.sortTitle.text.toString().isNotEmpty()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        mBinding.tvSave.setOnClickListener {
            // The selected state works as the enabled flag: clicks still arrive while unselected
            // but do nothing.
            if(it.isSelected){
                val title = mBinding.sortTitle.text.toString().trim()
                val details = mBinding.sortDetails.text.toString().trim()
                // The watchers count spaces as text, so fields holding only "  " keep save
                // selected, yet the trimmed values are empty and nothing is returned.
                if(title.isNotEmpty() && details.isNotEmpty()){
                    val intent = Intent()
                    // These keys must match the ones the caller reads from the result intent.
                    intent.putExtra("title", title)
                    intent.putExtra("detail", details)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }
        }
    }
}
