/*
 * Security settings screen offering password change and account logoff. Password change opens only
 * when an installer user id is known; otherwise a warning toast is shown. Logoff runs through a
 * preparation screen started for a result. A successful logoff is passed up to this screen's
 * caller before this screen closes.
 */
package hik.pm.business.sinstaller.ui.user.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.RelativeLayout
import androidx.databinding.DataBindingUtil
import hik.pm.business.sinstaller.R
import hik.pm.business.sinstaller.databinding.BusinessInstallerActivityMineSecurityBinding
import hik.pm.business.sinstaller.ui.user.base.BaseActivity
import hik.pm.service.hikcloud.account.HikCloudAccount
import hik.pm.widget.CommonToastType
import hik.pm.widget.ToastUtil

class MineSecurityActivity : BaseActivity() {

    lateinit var binding: BusinessInstallerActivityMineSecurityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(
            this,
            R.layout.business_installer_activity_mine_security
        )
        initViews()
    }

    private fun initViews() {
        binding.layoutTitle.titleText.text = getString(R.string.business_installer_title_security)
        binding.layoutTitle.titleBack.setOnClickListener {
            finish()
        }
        findViewById<RelativeLayout>(R.id.set_change_pwd).setOnClickListener {
            // An empty installerUserId blocks the password screen and shows the warning instead.
            if (HikCloudAccount.installerUserId.isNotEmpty()) {
                val intent = Intent(hostContext, MineChangePwdActivity::class.java)
                startActivity(intent)
            } else {
                ToastUtil(hostContext, CommonToastType.WARN).show(getString(R.string.business_installer_setPhone))
            }
        }

        findViewById<RelativeLayout>(R.id.set_logoff).setOnClickListener {
            val intent = Intent(this, MineLogOffPrepareActivity::class.java)
            // Request code 10000 is matched in onActivityResult.
            startActivityForResult(intent,10000)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK from the logoff flow closes this screen, which then forwards RESULT_OK
        // to its own caller.
        if (requestCode == 10000 && resultCode== Activity.RESULT_OK){
            setResult(Activity.RESULT_OK)
            finish()
        }
    }
}
