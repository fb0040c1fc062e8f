package hik.pm.service.scanner.device.network

import android.os.Bundle
import hik.pm.service.scanner.device.BaseActivity
import hik.pm.service.scanner.device.R
import hik.pm.widget.titlebar.TitleBar

/**
 * 智能网络宝盒关联帮助说明：how to put the net box into network mode before its information is
 * entered.
 */
class AssociateHelpManualActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.service_sd_activity_associate_help_manual)
        findViewById<TitleBar>(R.id.titleBar).apply {
            setTitleRes(R.string.service_sd_kAssociateHelpManual)
            setLeftIcon(R.drawable.service_sd_back_icon)
            setLeftClickListener { finish() }
        }
    }
}
