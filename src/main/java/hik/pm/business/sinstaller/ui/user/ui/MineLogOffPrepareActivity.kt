/*
 * Entry screen for account log-off. It opens MineLogOffActivity for a result under request code
 * 10000. When that screen reports RESULT_OK, it passes RESULT_OK to its own caller and closes, so
 * a successful log-off closes both screens.
 */
package hik.pm.business.sinstaller.ui.user.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import hik.pm.business.sinstaller.R
import hik.pm.business.sinstaller.ui.user.base.BaseActivity

class MineLogOffPrepareActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.business_installer_activity_logoff_goto)
        initViews()
    }

    private fun initViews() {
        //注销账号页面
        findViewById<TextView>(R.id.title_text).text = this.getString(R.string.business_installer_logoff)
        findViewById<ImageView>(R.id.title_back).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tv_logoff).setOnClickListener {
            //进入注销页
            val intent = Intent(this, MineLogOffActivity::class.java)
            startActivityForResult(intent, 10000)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other result, such as backing out of the log-off screen, leaves this screen open.
        if (requestCode == 10000){
            //注销成功
            if (resultCode == Activity.RESULT_OK){
                setResult(Activity.RESULT_OK)
                finish()
            }
        }

    }
}
