/*
 * Performs account log-off. Tapping the log-off button opens a confirmation dialog whose confirm
 * action calls the view model's logoff. The observed result then shows a loading dialog, a warning
 * toast on error, or, on success, runs a local logout and finishes with RESULT_OK. The back and
 * cancel controls finish without setting a result, which the launching screen treats as no
 * log-off.
 */
package hik.pm.business.sinstaller.ui.user.ui

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import hik.pm.business.sinstaller.R
import hik.pm.business.sinstaller.ui.user.base.BaseActivity
import hik.pm.business.sinstaller.ui.user.viewmodel.MineChangePwdVM
import hik.pm.service.sentinelsinstaller.base.Status
import hik.pm.widget.CommonToastType
import hik.pm.widget.ToastUtil
import hik.pm.widget.sweetdialog.dialog.CommonDialog
import hik.pm.widget.sweetdialog.dialog.DialogListener

class MineLogOffActivity : BaseActivity() {
    private lateinit var viewModel: MineChangePwdVM

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.business_installer_activity_logoff)
        viewModel = ViewModelProvider(this).get(MineChangePwdVM::class.java)
        observeViewModel()
        initViews()
    }

    private fun observeViewModel() {
        // Only SUCCESS ends the screen. On ERROR the user stays here and can retry from the
        // log-off button.
        viewModel.getLogoffResult().observe(this, Observer { result->
            when(result.status) {
                Status.LOADING -> showLoading("请稍后")
                Status.SUCCESS -> {
                    dismissLoading()
                    result.data!!
                    //注销成功直接退出
                    viewModel.logout(this)
                    // MineLogOffPrepareActivity checks for this value to close itself as well.
                    setResult(Activity.RESULT_OK)
                    finish()
                }
                Status.ERROR -> {
                    dismissLoading()
                    val code = result.code
                    val errorMsg: String? = result.errorMessage
                    ToastUtil(hostContext, CommonToastType.WARN)
                            .show(errorMsg!!)
                }
            }
        })
    }

    private fun initViews() {
        findViewById<TextView>(R.id.title_text).text = getString(R.string.business_installer_logoff)
        findViewById<ImageView>(R.id.title_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.content_text).text = getString(R.string.business_installer_logoff_text)
        findViewById<TextView>(R.id.tv_logoff).setOnClickListener {
            //点击注销
            showLogOffDialog()

            }
        // Leaving this way sets no result, so the caller receives RESULT_CANCELED and stays open.
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            finish()
        }
    }

    private fun showLogOffDialog(){
        val OfflineDialog : CommonDialog = CommonDialog(this, -1,
                getString(R.string.business_installer_logoff),
                getString(R.string.business_installer_logoff_content),
                getString(R.string.business_installer_logoff_left), getString(R.string.business_installer_logoff_right),
                object : DialogListener {
                    // Only confirming sends the log-off request; cancelling does nothing.
                    override fun onConfirm(v: View) {
                        viewModel.logoff()
                    }

                    override fun onCancel(v: View) {
                        // 取消时不做处理

                    }
                })
        OfflineDialog.show()
    }
}
