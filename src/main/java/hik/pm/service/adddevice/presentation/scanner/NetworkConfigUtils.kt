/*
 * Turns a scanned device's serial, verify code, config type and page identifier into a
 * NetworkConfigParam and starts network configuration. openAPConfig maps the config type to a
 * network type, AP mode and flags, applies device overrides, and derives the hotspot SSID and
 * password from the final mode. It then either starts configuration directly through
 * NetworkConfigRoute or hands the param to DeviceConnectNetworkActivity. Two flags, shared across
 * calls, let one success listener return the user to NewScanActivity after a direct AP
 * configuration. openAddDevicePage instead opens AddDeviceActivity with the same values.
 */
package hik.pm.service.adddevice.presentation.scanner

import android.content.Context
import android.content.Intent
import hik.pm.frame.gaia.core.Gaia
import hik.pm.frame.gaia.log.GaiaLog
import hik.pm.service.adddevice.presentation.add.AddDeviceActivity
import hik.pm.service.adddevice.presentation.scanner.type.AddDeviceSubCategory
import hik.pm.service.adddevice.presentation.scanner.type.DeviceAddViewModel
import hik.pm.service.cb.network.business.external.NetworkConfigManager
import hik.pm.service.cb.network.business.external.NetworkConfigParam
import hik.pm.service.ezviz.device.model.DeviceCategory
import hik.pm.service.ezviz.device.model.DeviceSubCategory
import hik.pm.service.ezviz.device.utils.CategoryUtil
import hik.pm.service.network.setting.external.NetworkConfigRoute
import hik.pm.service.network.setting.ui.networkmode.DeviceConnectNetworkActivity
import hik.pm.service.network.setting.ui.networkmode.networktype.NetworkType

object NetworkConfigUtils {
    /**
     * Set by each direct AP configuration and cleared by the first success callback after it.
     */
    private var apConfigPending = false
    /**
     * Keeps the success listener registered with NetworkConfigManager only once, however many
     * times openAPConfig runs.
     */
    private var apConfigListenerAdded = false

    /**
     * An unrecognized configType keeps the defaults: AP network type, ISAPI mode, all three flags
     * false, and isGprsMode on the route left unchanged.
     */
    fun openAPConfig(context: Context,
                     deviceSerial: String,
                     verifyCode: String,
                     configType: String,
                     devicePage: String,
                     isApConfig: Boolean,
                     isAddDevice: Boolean) {
        var networkType = NetworkType.AP_NETWORK_MODEL
        val subCategory = DeviceTypeUtils.findSubCategory(devicePage)
        val category = CategoryUtil.getCategory(subCategory)
        val categoryMode = DeviceTypeUtils.getCategoryMode(subCategory)
        var mode = NetworkConfigParam.APMode.AP_MODE_ISAPI

        var isWired = false
        var isWifi = false
        var isLab = false

        when (configType) {
            /*AP模式*/
            "AP" -> {
                NetworkConfigRoute.getInstance().isGprsMode = false
                networkType = NetworkType.AP_NETWORK_MODEL
                isLab = true
            }
            /*WIFI模式*/
            "WIFI" -> {
                NetworkConfigRoute.getInstance().isGprsMode = false
                networkType = NetworkType.WIFI_NETWORK_MODEL
                isWifi = true
            }
            /*有线网络模式*/
            "WIRED" -> {
                NetworkConfigRoute.getInstance().isGprsMode = false
                networkType = NetworkType.WIRED_NETWORK_MODEL
                isWired = true
            }
            /*GPRS模式*/
            "GL" -> {
                NetworkConfigRoute.getInstance().isGprsMode = true
                networkType = NetworkType.GPRS_NETWORK_MODEL
                isLab = true
            }
            /*设备HTTP热点模式*/
            "HAP" -> {
                mode = NetworkConfigParam.APMode.AP_MODE_HTTP
                NetworkConfigRoute.getInstance().isGprsMode = false
                isLab = true
                networkType = NetworkType.AP_NETWORK_MODEL
            }
            /*HCNET模式*/
            "HCNET" -> {
                mode = NetworkConfigParam.APMode.AP_MODE_HCNET
                NetworkConfigRoute.getInstance().isGprsMode = false
                isLab = true
                networkType = NetworkType.AP_NETWORK_MODEL
            }
            /*ISAPI模式*/
            "ISAPI" -> {
                NetworkConfigRoute.getInstance().isGprsMode = false
                networkType = NetworkType.AP_NETWORK_MODEL
                isLab = true
            }
        }


        // The same timeout goes to the route singleton and, below, into the param: 120 seconds for
        // the urgent alarm box page, 60 for every other page.
        var nTimeout = 60
        if (devicePage == AddDeviceSubCategory.URGENT_ALARM_BOX.subCategory) {
            nTimeout = 120
            NetworkConfigRoute.getInstance().timeout = 120
        } else {
            NetworkConfigRoute.getInstance().timeout = 60
        }


        val isAxiomHub: Boolean = (
                devicePage == AddDeviceSubCategory.AXIOM_HUB_ALARM_HOST_SUB.subCategory
                        || devicePage == AddDeviceSubCategory.AXIOM_HYBRID_ALARM_HOST_SUB.subCategory)
        val isSmartLock = category == DeviceCategory.SMART_LOCK

        // Mode is settled in order: config type first, then the AP-config flag forces NO_ACTIVATE,
        // then a SMART_LOCK_BOX subcategory forces HCNET last, so a smart lock box stays in HCNET
        // even when isApConfig is true.
        if (isApConfig) {
            mode = NetworkConfigParam.APMode.AP_MODE_NO_ACTIVATE
        }

        if (subCategory == DeviceSubCategory.SMART_LOCK_BOX) {
            mode = NetworkConfigParam.APMode.AP_MODE_HCNET
        }

        // NO_ACTIVATE uses the serial's last 8 characters, so the serial must be at least 8 long
        // or substring throws; for example, ABC123456789 gives 23456789. HCNET doubles the code
        // (ABCDEF becomes ABCDEFABCDEF), and every other mode prefixes AP (APABCDEF).
        val password = when (mode) {
            NetworkConfigParam.APMode.AP_MODE_NO_ACTIVATE ->
                deviceSerial.substring(deviceSerial.length - 8)
            NetworkConfigParam.APMode.AP_MODE_HCNET -> verifyCode + verifyCode
            else -> "AP$verifyCode"
        }

        val configParam = NetworkConfigParam.NetworkConfigParamBuilder(context, deviceSerial)
                .setVerifyCode(verifyCode)
                .setAddDevice(isAddDevice)
                .setWire(isWired)
                .setWireless(isWifi)
                .setSoftApEnabled(isLab)
                .setApMode(mode)
                .setSmartLock(isSmartLock)
                .setCategoryMode(categoryMode)
                .setSsid(
                        when (mode) {
                            // NO_ACTIVATE hotspots are named after the verify code, HTTP and ISAPI
                            // after the serial, both with a HAP_ prefix; HCNET and any other mode
                            // use the bare serial.
                            NetworkConfigParam.APMode.AP_MODE_NO_ACTIVATE -> "HAP_$verifyCode"
                            NetworkConfigParam.APMode.AP_MODE_HTTP -> "HAP_$deviceSerial"
                            NetworkConfigParam.APMode.AP_MODE_ISAPI -> "HAP_$deviceSerial"
                            else -> deviceSerial
                        }
                )
                .setPassword(password)
                .setAxiomHub(isAxiomHub)
                .setTimeout(nTimeout)
                .build()

        if (isApConfig) {
            apConfigPending = true
            if (!apConfigListenerAdded) {
            apConfigListenerAdded = true
            val onConfigNetworkListener =
                    object : NetworkConfigManager.OnConfigNetworkListener {
                        override fun onConfigNetworkSuccess() {
                            // Success events arriving while no direct AP configuration is pending
                            // are ignored, and clearing the flag first stops a repeated event from
                            // reopening the page.
                            if (!apConfigPending) return
                            apConfigPending = false
                            GaiaLog.debug("NetworkConfig", "配网完成，返回扫描页面")
                            // The listener is registered once and may fire after the calling
                            // context is gone, so the application context is used, which needs
                            // FLAG_ACTIVITY_NEW_TASK. CLEAR_TOP with SINGLE_TOP reuses an existing
                            // NewScanActivity at the top, delivering the intent to onNewIntent
                            // instead of stacking a new instance.
                            val msgIntent = Intent(
                                    Gaia.getAppContext(),
                                    NewScanActivity::class.java
                            )
                            msgIntent.putExtra("scan_into_sign", 1)
                            msgIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                            msgIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                            Gaia.getAppContext().startActivity(msgIntent)
                        }
                    }
            NetworkConfigManager.getInstance().addConfigNetworkListener(onConfigNetworkListener)
            }
            NetworkConfigRoute.getInstance().startConfigByCategory(configParam)
        } else {
            // The param travels through the manager singleton, not the intent; only the network
            // type goes as an extra.
            NetworkConfigManager.getInstance().configParam = configParam
            val intent = Intent(context, DeviceConnectNetworkActivity::class.java)
            intent.putExtra("networkType", networkType)
            context.startActivity(intent)
        }
    }

    /**
     * The config type is stored as the device type, and the detail page is mapped to an add-device
     * subcategory before the model is sent under the selectItemData extra.
     */
    fun openAddDevicePage(context: Context,
                          deviceSerial: String,
                          verifyCode: String,
                          configType: String,
                          detailPage: String,
                          deviceName: String,
                          categoryName: String,
    ) {
        val selectItem = DeviceAddViewModel()
        selectItem.serialNo = (deviceSerial)
        selectItem.verifyCode = (verifyCode)
        selectItem.deviceType = (configType)
        selectItem.deviceName = (deviceName)
        selectItem.subCategory = (DeviceTypeUtils.findAddSubCategory(detailPage))
        selectItem.deviceCategoryName = (categoryName)

        val intent = Intent(context, AddDeviceActivity::class.java)
        intent.putExtra("selectItemData", selectItem)
        context.startActivity(intent)
    }
}
