/*
 * Runs the settings screen: it inflates a data-bound layout, gets a MineChangePwdVM scoped to this
 * activity, subscribes to its logout result and then wires the click handlers. The change-password
 * row opens MineSecurityActivity with request code 10000, and a RESULT_OK reply for that code also
 * closes this screen. The about row forwards to an open-page listener fetched through Gaia. The
 * logout row asks for confirmation before calling the view model's logout and finishing. The
 * version label shows the package's version name with a V prefix.
 */
package hik.pm.business.sinstaller.ui.user.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import hik.pm.business.sinstaller.R
import hik.pm.business.sinstaller.api.ISentinelsInstallerApi
import hik.pm.business.sinstaller.databinding.BusinessInstallerActivityMineSetBinding
import hik.pm.business.sinstaller.ui.user.base.BaseActivity
import hik.pm.business.sinstaller.ui.user.viewmodel.MineChangePwdVM
import hik.pm.frame.gaia.core.Gaia
import hik.pm.service.sentinelsinstaller.base.Status
import hik.pm.widget.CommonPopupWindow
import hik.pm.widget.CommonToastType
import hik.pm.widget.ToastUtil

class MineSetActivity : BaseActivity() {

    lateinit var binding: BusinessInstallerActivityMineSetBinding

    private lateinit var changePwdVm: MineChangePwdVM
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(
            this, R.layout.business_installer_activity_mine_set
        )
        // The view model is scoped to this activity, and initObservers must run after this
        // assignment because it reads changePwdVm.
        changePwdVm = ViewModelProviders.of(this)[MineChangePwdVM::class.java]
        initObservers()
        initViews()
    }

    private fun initObservers() {
        // The observer follows this activity's lifecycle. LOADING shows a progress dialog, both
        // SUCCESS and ERROR dismiss it, and only ERROR shows a warning toast with the result's
        // error message.
        changePwdVm.getLogoutResult().observe(this, Observer {
            when (it.status) {
                Status.LOADING -> showLoading("请稍后")
                Status.SUCCESS -> {
                    dismissLoading()
                    it.data!!
                }
                Status.ERROR -> {
                    dismissLoading()
                    val code = it.code
                    ToastUtil(hostContext, CommonToastType.WARN).show(it.errorMessage!!)
                }
            }
        })
    }

    private fun initViews() {

        val titleBar = binding.title.titleText
        titleBar.text = getString(R.string.business_installer_title_set)
        val versionName = getVersionName(this)
        binding.tvAboutNumber.text = versionName
        binding.title.titleBack.setOnClickListener{
            finish()
        }

        findViewById<RelativeLayout>(R.id.set_change_pwd).setOnClickListener {
            val intent = Intent(this, MineSecurityActivity::class.java)
            // Request code 10000 is the one matched in onActivityResult to decide whether this
            // screen should close as well.
            startActivityForResult(intent, 10000)
        }
        findViewById<RelativeLayout>(R.id.set_about).setOnClickListener {
            val openListener = Gaia.getApi(ISentinelsInstallerApi::class.java).openPageListener
            // The listener is nullable, so if none is registered the tap does nothing.
            openListener?.openAbout(hostContext!!)
        }
        findViewById<TextView>(R.id.login_out).setOnClickListener {
            val commonPopupWindow = CommonPopupWindow(hostContext as Activity)
                .setDetailText(getString(R.string.business_installer_mine_loginOut_hint))
                .setConfirmText(getString(R.string.business_installer_mine_loginOut))

            commonPopupWindow.setOnConfirmListener(object : CommonPopupWindow.OnConfirmListener {
                override fun onConfirm() {
                    commonPopupWindow.dismiss()
                    // The logout request is started before this screen finishes, so any result
                    // that arrives afterwards may no longer be shown here.
                    changePwdVm.logout(this@MineSetActivity)
                    finish()
                }
            })

            commonPopupWindow.show()
        }


    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful return from the change-password screen closes settings, and a
        // cancelled or other result leaves it open.
        if (requestCode == 10000 && resultCode == Activity.RESULT_OK) {
            finish()
        }

    }

    /**
     * Reads versionName for this app's own package, so 1.2.0 becomes V1.2.0. If the lookup throws
     * NameNotFoundException, the stack trace is printed and the V prefix is returned with no
     * version after it.
     */
    private fun getVersionName(context: Context): String {
        var versionName = ""
        try {
            val packageManager = context.packageManager
            val packInfo = packageManager.getPackageInfo(context.packageName, 0)
            versionName = packInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return "V$versionName"
    }



}
