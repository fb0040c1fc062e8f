/*
 * Edits one contact field of the installer's project, either the contact name or the phone number,
 * chosen by the integer "sign" extra. The optional "data" extra pre-fills the field. The save
 * button's selected flag acts as its enabled state and stays true only while the trimmed input is
 * non-empty. Saving trims the text, rejects any space left inside it, and sends it through
 * changeContact with the other field left empty. On success the trimmed text goes back to the
 * caller and the screen closes; on error a warning toast appears and the user can retry.
 */
package hik.pm.business.sinstaller.ui.user.ui

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import hik.pm.business.sinstaller.R
import hik.pm.business.sinstaller.databinding.BusinessInstallerActivityProjectMineSetBinding
import hik.pm.business.sinstaller.ui.user.base.BaseActivity
import hik.pm.business.sinstaller.ui.user.utils.AppUtils
import hik.pm.business.sinstaller.ui.user.viewmodel.MineProjectVM
import hik.pm.service.sentinelsinstaller.base.Status
import hik.pm.widget.CommonToastType
import hik.pm.widget.ToastUtil

/**
 *设置联系人姓名或电话
 * sign:  1 姓名  其他 电话
 */
class MineProjectSetActivity : BaseActivity() {

    private lateinit var mineProjectVm: MineProjectVM
    /**
     * 1 means name; any other value means phone, including the 0 that Bundle.getInt returns for a
     * missing key when extras exist.
     */
    var mode = 1
        private set
    private var data = ""
    lateinit var binding: BusinessInstallerActivityProjectMineSetBinding
    /**
     * Set on each accepted save click and read again when the change succeeds, so it holds the
     * value that was sent.
     */
    private var inputText = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.business_installer_activity_project_mine_set)
        mineProjectVm = ViewModelProviders.of(this).get(MineProjectVM::class.java)
        //模式1姓名，其他为电话
        mode = intent.extras?.getInt("sign")?: 1
        //数据
        data = intent.extras?.getString("data")?: ""

        if (data.isNotEmpty()) {
            findViewById<EditText>(R.id.et_data).setText(data)
            // Pre-filled text counts as valid input, so saving is allowed without editing.
            findViewById<TextView>(R.id.tv_save).isSelected = true
        }
        initViews()
        observeViewModel()
    }

    private fun observeViewModel() {
        mineProjectVm.getChangeResult().observe(this, Observer {
            when (it.status) {
                Status.LOADING -> showLoading("请稍后")
                Status.SUCCESS -> {
                    dismissLoading()
                    // The payload is not used beyond this non-null assertion; only the success
                    // status matters here.
                    it.data!!
                    val intent = Intent()
                    intent.putExtra("data", inputText)
                    // The caller receives the trimmed text under "data".
                    setResult(RESULT_OK, intent)
                    finish()
                }
                Status.ERROR -> {
                    dismissLoading()
                    val errorMsg = it.errorMessage!!
                    ToastUtil(hostContext, CommonToastType.WARN).show(errorMsg)
                }
            }
        })
    }

    private fun initViews() {
        when (mode) {
            1 -> {
                binding.let {
                    it.title.titleText.text = getString(R.string.business_installer_title_name)
                    // Name mode uses a plain text keyboard, while phone mode below restricts input
                    // to digits.
                    it.etData.inputType = InputType.TYPE_CLASS_TEXT
                }
            }
            else -> {
                binding.let {
                    it.title.titleText.text = getString(R.string.business_installer_title_phone)
                    it.etData.inputType = InputType.TYPE_CLASS_NUMBER
                }

            }
        }
        binding.title.titleBack.setOnClickListener {
            finish()
        }
        findViewById<EditText>(R.id.et_data).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Whitespace-only input deselects the save button; for example, "  " trims to
                // empty.
                findViewById<TextView>(R.id.tv_save).isSelected = s.toString().trim().isNotEmpty()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })

        findViewById<TextView>(R.id.tv_save).setOnClickListener {
            // Ignores the tap unless the button is selected and AppUtils.isNotFastClick allows it.
            if (findViewById<TextView>(R.id.tv_save).isSelected && AppUtils.isNotFastClick()) {
                //判断输入内容符合规则
                inputText = findViewById<EditText>(R.id.et_data).text.toString().trim()
                if (isWithoutSpaces(inputText)) {
                    when (mode) {
                        1 -> {
                            //修改联系人
                            mineProjectVm.changeContact(inputText, "")
                        }
                        else -> {
                            //修改联系方式
                            mineProjectVm.changeContact("", inputText)
                        }
                    }
                }

            }
        }
    }


    //  无空格校验
    private fun isWithoutSpaces(text: String): Boolean {
        // Only the space character is checked; for example, "John Smith" shows a toast and returns
        // false, while tabs are not rejected.
        return if (text.indexOf(" ") != -1) {
            ToastUtil(hostContext, CommonToastType.WARN).show("文本不可以包含空格")
            false
        } else {
            true
        }
    }
}
