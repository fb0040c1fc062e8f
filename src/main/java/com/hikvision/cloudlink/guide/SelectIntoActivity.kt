/*
 * Lets the user pick which platform to enter and drives the matching account login. initViews
 * binds the layout, attaches click handlers and installs the login and OAuth-broadcast listeners
 * before it acts on an optional EXTRA_PAGE extra, so any login that extra starts already has a
 * listener in place. An installer login, whether already present or just completed, opens the
 * installer main screen through Gaia and closes this one; the Ezviz path instead closes on the
 * OAuth success broadcast.
 */
package com.hikvision.cloudlink.guide

import android.content.Intent
import android.text.TextUtils
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import com.hikvision.cloudlink.R
import com.hikvision.cloudlink.app.App
import com.hikvision.cloudlink.databinding.SentinelsActivitySelectIntoBinding
import hik.pm.business.sinstaller.api.ISentinelsInstallerApi
import hik.pm.frame.gaia.core.Gaia
import hik.pm.service.ezviz.account.receiver.EzvizBroadcastReceiver
import hik.pm.service.ezviz.account.receiver.IReceiverActionListener
import hik.pm.service.hikcloud.account.AccountType
import hik.pm.service.hikcloud.account.HikCloudAccount
import hik.pm.service.hikcloud.account.OnLoginListener
import hik.pm.service.network.setting.ui.BaseDataBindingActivity
import hik.pm.widget.titlebar.TitleBar

/**
 * 选择进入平台
 */
class SelectIntoActivity:BaseDataBindingActivity() {

    lateinit var binding:SentinelsActivitySelectIntoBinding

    override fun initViews() {
        binding = DataBindingUtil.setContentView(this,R.layout.sentinels_activity_select_into)
        initClickListeners()
        registerListeners()
        handleLaunchPage()
    }

    /**
     * No extra, an empty one or an unknown value leaves the screen waiting for a tap;
     * "EXTRA_PAGE_INSTALLER" and "EXTRA_PAGE_EZVIZ" start the matching login at once, and the
     * Ezviz case also asks the app presenter to check the clipboard.
     */
    private fun handleLaunchPage(){
        val page = intent.getStringExtra("EXTRA_PAGE")
        if (TextUtils.isEmpty(page)){
            return
        }
        when(page){
            "EXTRA_PAGE_INSTALLER" -> {
                HikCloudAccount.login(this,AccountType.INSTALLER_ACCOUNT_TYPE)
            }
            "EXTRA_PAGE_EZVIZ" -> {
                HikCloudAccount.login(this,AccountType.EZVIZ_ACCOUNT_TYPE)
                App.getPresenter().checkClipboard()
            }
        }
    }

    private fun initClickListeners(){
        binding.firstTextView.setOnClickListener {
            // Already logged in as installer: make that the active account type and go straight
            // in; otherwise log in and let onLogined open the main screen.
            if (HikCloudAccount.isLoggedIn(AccountType.INSTALLER_ACCOUNT_TYPE)){
                HikCloudAccount.setAccountType(AccountType.INSTALLER_ACCOUNT_TYPE)
                Gaia.getApi(ISentinelsInstallerApi::class.java).startMainActivity(this)
                finish()
            }else{
                HikCloudAccount.login(this,AccountType.INSTALLER_ACCOUNT_TYPE)
            }
        }
        binding.secondTextView.setOnClickListener {
        }
    }

    private fun registerListeners(){
        HikCloudAccount.loginListener = (object : OnLoginListener {
            override fun onLogined(accountType: AccountType) {
                when(accountType){
                    AccountType.INSTALLER_ACCOUNT_TYPE -> {
                        Gaia.getApi(ISentinelsInstallerApi::class.java).startMainActivity(this@SelectIntoActivity)
                        finish()
                    }
                    // Ezviz login does nothing here; this screen closes through the broadcast
                    // listener below instead.
                    AccountType.EZVIZ_ACCOUNT_TYPE -> {}
                    else -> {}
                }
            }
        })
        EzvizBroadcastReceiver.registerListener("com.videogo.action.OAUTH_SUCCESS_ACTION",object : IReceiverActionListener{
            override fun onActionReceived(intent: Intent?) {
                finish()
            }

        })
    }

    override fun getTitleBar(): TitleBar? {
        return null
    }
}
