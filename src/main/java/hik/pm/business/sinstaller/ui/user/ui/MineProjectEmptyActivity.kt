/*
 * Shows one of three company-verification panels for the installer's project and lets the user
 * start or redo the application. The status code comes first from the "sign" string extra. After
 * an application screen returns, it comes from the view model instead. updateLayout maps "0", "2"
 * and "3" to the not-filled, pending and failed panels. A first submission uses
 * startActivityForResult, so onActivityResult can call loadMineInfo, whose LiveData result updates
 * status and redraws the panels. A resubmission after a failure hands off to the application
 * screen and closes this one.
 */
package hik.pm.business.sinstaller.ui.user.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import hik.pm.business.sinstaller.R
import hik.pm.business.sinstaller.ui.user.base.BaseActivity
import hik.pm.business.sinstaller.ui.user.ui.apply.ApplySubmitActivity
import hik.pm.business.sinstaller.ui.user.viewmodel.MineProjectEmptyVM
import hik.pm.service.sentinelsinstaller.base.Status
import hik.pm.widget.CommonToastType
import hik.pm.widget.ToastUtil

class MineProjectEmptyActivity : BaseActivity() {
    private lateinit var mineProjectEmptyVm: MineProjectEmptyVM
    /**
     * Request code that ties the first-time application launch to the reload in onActivityResult.
     */
    private val requestCode: Int = 1002
    private var status: String = "0"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.business_installer_activity_project_empty)
        mineProjectEmptyVm = ViewModelProviders.of(this).get(MineProjectEmptyVM::class.java)
        // A missing extra gives an empty string, which matches no branch in updateLayout, so the
        // panels keep the visibility set in the layout file.
        status = intent.extras?.getString("sign")?: ""
        initTitleBar()
        observeViewModel()
        // Runs after status is set, because initClickListeners begins by applying the panel for
        // the current status.
        initClickListeners()
    }

    private fun observeViewModel() {
        mineProjectEmptyVm.getProjectInfoResult().observe(this, Observer {
            when (it.status) {
                Status.LOADING -> showLoading("请稍后")
                Status.SUCCESS -> {
                    dismissLoading()
                    // The numeric status from the server becomes the key used by updateLayout; for
                    // example, 3 becomes "3" and shows the failure panel.
                    status = it.data!!.status.toString()
                    updateLayout()
                }
                Status.ERROR -> {
                    dismissLoading()
                    val errorMsg = it.errorMessage!!
                    ToastUtil(hostContext, CommonToastType.WARN).show(errorMsg)
                }
            }
        })
    }

    private fun initTitleBar() {
        val title: TextView = findViewById<View>(R.id.project_title)
            .findViewById(R.id.title_text)
        title.text = getString(R.string.business_installer_company_state_title)
        findViewById<View>(R.id.project_title).findViewById<ImageView>(R.id.title_back)
            .setOnClickListener {
                finish()
            }
    }

    private fun initClickListeners() {
        updateLayout()
        val layout = findViewById<View>(R.id.company_identify_layout)
        layout.findViewById<TextView>(R.id.company_identify_tv).setOnClickListener {
            val intent = Intent(hostContext, ApplySubmitActivity::class.java)
            // Launched for a result so that returning from the form triggers a reload of the
            // project status.
            startActivityForResult(intent, requestCode)
        }

        val layout2 = findViewById<View>(R.id.company_identify_fail_layout)
        layout2.findViewById<TextView>(R.id.company_identify_again_tv).setOnClickListener {
            //重新提交认证
            val intent = Intent(hostContext, ApplySubmitActivity::class.java)
            intent.putExtra("sign", 2)
            // This screen finishes right after, so the onActivityResult reload path is not used
            // for a resubmission.
            startActivity(intent)
            finish()
        }
    }

    private fun updateLayout() {
        // Exactly one of the three panels is made visible for each known status; any other value
        // returns without touching visibility.
        when (status) {
            "0" -> {
                //未填写信息
                findViewById<View>(R.id.company_identify_layout).visibility = View.VISIBLE
                findViewById<View>(R.id.company_identify_fail_layout).visibility = View.GONE
                findViewById<View>(R.id.company_verity_layout).visibility = View.GONE
                return
            }
            "2" -> {
                //未验证
                findViewById<View>(R.id.company_identify_layout).visibility = View.GONE
                findViewById<View>(R.id.company_identify_fail_layout).visibility = View.GONE
                findViewById<View>(R.id.company_verity_layout).visibility = View.VISIBLE
                return
            }
            "3" -> {
                //审核失败
                findViewById<View>(R.id.company_identify_layout).visibility = View.GONE
                findViewById<View>(R.id.company_identify_fail_layout).visibility = View.VISIBLE
                findViewById<View>(R.id.company_verity_layout).visibility = View.GONE
                return
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // resultCode is not checked, so leaving the form without submitting also reloads the
        // status.
        if (requestCode == this.requestCode) {
            mineProjectEmptyVm.loadMineInfo()
        }
    }
}
