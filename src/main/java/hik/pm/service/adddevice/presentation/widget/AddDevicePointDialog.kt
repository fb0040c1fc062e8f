/*
 * Shows an add-device prompt dialog whose abandon button only closes it, while its network-config
 * button closes it and then runs networkConfigAction. configureNetwork works apart from the
 * dialog's views: it builds a soft-AP NetworkConfigParam from the serial and verify code,
 * registers the caller's listener and starts configuration through NetworkConfigRoute.
 */
package hik.pm.service.adddevice.presentation.widget

import android.app.Dialog
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView

import hik.pm.service.adddevice.R
import hik.pm.service.cb.network.business.external.NetworkConfigManager
import hik.pm.service.cb.network.business.external.NetworkConfigParam
import hik.pm.service.network.setting.external.NetworkConfigRoute
import hik.pm.tool.utils.ScreenUtil

class AddDevicePointDialog(context: Context) : Dialog(context, R.style.service_ad_dialog_Msg) {
    /**
     * Left null, the network-config button only dismisses.
     */
    var networkConfigAction: (() -> Unit)? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before bindClickListeners looks up its buttons by id.
        setContentView(R.layout.service_ad_add_point_dialog)
        setupWindow()
        bindClickListeners()
    }


    private fun setupWindow() {
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        window?.setGravity(Gravity.CENTER)
        val configuration = context.resources.configuration
        // Only in portrait is the width stretched to the screen width; landscape keeps the width
        // from the dialog style.
        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            window?.attributes?.width = ScreenUtil.getScreenWidth(context)
        }
    }


    private fun bindClickListeners() {
        findViewById<TextView>(R.id.abandonAdd).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.networkConfig).setOnClickListener {
            // The dialog is closed before the action runs.
            dismiss()
            networkConfigAction?.invoke()
        }
    }


    fun configureNetwork(context: Context, serialNo: String, verifyCode: String, apMode: NetworkConfigParam.APMode,
                         categoryMode: NetworkConfigParam.CategoryMode,
                         onConfigNetworkListener: NetworkConfigManager.OnConfigNetworkListener) {
        val framePrefix = "HAP_"
        // 序列号的后 8 位
        val codeSuffix = serialNo.substring(serialNo.length - 8)
        val configParam = NetworkConfigParam.NetworkConfigParamBuilder(context, serialNo)
                .setVerifyCode(verifyCode)
                .setCategoryMode(NetworkConfigParam.CategoryMode.FRONT_BACK)
                .setWireless(false)
                .setSoftApEnabled(true)
                .setApMode(apMode)
                .setAddDevice(true)
                .setSkipCheck(true)
                .setCategoryMode(categoryMode)
                .setSsid(framePrefix + verifyCode)
                .setPassword(codeSuffix)
                .build()

        // The listener is added before configuration starts and is not removed here.
        NetworkConfigManager.getInstance().addConfigNetworkListener(onConfigNetworkListener)
        NetworkConfigRoute.getInstance().startConfigByCategory(configParam)
    }
}
