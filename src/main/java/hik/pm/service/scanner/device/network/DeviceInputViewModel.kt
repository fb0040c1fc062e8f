/*
 * Builds a network configuration request from the device chosen in a SelectDeviceViewModel and
 * hands it to NetworkConfigRoute, and holds the UI state for that step. configNetwork derives the
 * category mode, AP mode, wired and wireless flags, timeout and AP password, then doConfigNetwork
 * adds the AP SSID, builds the NetworkConfigParam, registers the success listener and starts
 * configuration. On success the listener relaunches NetworkInputActivity so that the existing
 * instance ends itself. ssid and password must already be set when configNetwork runs, and
 * unregisterConfigListener removes the listener again.
 */
package hik.pm.service.scanner.device.network

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.databinding.ObservableInt
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import hik.pm.frame.gaia.core.Gaia
import hik.pm.frame.gaia.extensions.result.Event
import hik.pm.frame.gaia.log.GaiaLog
import hik.pm.service.cb.network.business.external.NetworkConfigManager
import hik.pm.service.cb.network.business.external.NetworkConfigParam
import hik.pm.service.ezviz.device.model.DeviceCategory
import hik.pm.service.ezviz.device.model.DeviceSubCategory
import hik.pm.service.network.setting.external.NetworkConfigRoute
import hik.pm.service.scanner.device.R
import hik.pm.service.scanner.device.dialog.SelectDeviceViewModel
import hik.pm.service.scanner.device.ktx.isWirelessCameraType
import hik.pm.service.scanner.device.network.binding.BindingCommand
import hik.pm.service.scanner.device.network.binding.BindingConsumer
import hik.pm.service.scanner.device.util.isIwDevice
import hik.pm.widget.CommonToastType
import hik.pm.widget.ToastUtil

class DeviceInputViewModel : ViewModel() {

    /**
     * ssid is passed to the builder as the network name; password is used only for the AP password
     * in HCNET mode.
     */
    var ssid: String = ""
    var password: String = ""

    /**
     * Both visibilities start hidden and change only through apCommand and wifiCommand.
     */
    val apVisibility = ObservableInt(View.GONE)
    val wifiVisibility = ObservableInt(View.GONE)

    private val configEvent = MutableLiveData<Event<Boolean>>()

    val configEventLD: LiveData<Event<Boolean>>
        get() = configEvent

    /**
     * The activity is started from the application context, so FLAG_ACTIVITY_NEW_TASK is required;
     * CLEAR_TOP with SINGLE_TOP reuses a running NetworkInputActivity and delivers onNewIntent to
     * it instead of creating a new one.
     */
    private val configNetworkListener = object : NetworkConfigManager.OnConfigNetworkListener {
        override fun onConfigNetworkSuccess() {
            val mIntent = Intent(Gaia.applicationContext, NetworkInputActivity::class.java)
            mIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            mIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            Gaia.applicationContext.startActivity(mIntent)
        }
    }


    fun configNetwork(context: Context, selectViewModel: SelectDeviceViewModel) {
        // These are defaults: categoryMode stays FRONT_BACK for any category the when below does
        // not match, and apMode is replaced in the camera branch.
        var categoryMode: NetworkConfigParam.CategoryMode = NetworkConfigParam.CategoryMode.FRONT_BACK
        var apMode: NetworkConfigParam.APMode = if (selectViewModel.isAlarmCategory()) {
            NetworkConfigParam.APMode.AP_MODE_ISAPI
        } else {
            NetworkConfigParam.APMode.AP_MODE_HCNET
        }

        val isAxiomHub = selectViewModel.subCategory === DeviceSubCategory.AXIOM_HUB_ALARM_HOST_SUB ||
            selectViewModel.subCategory === DeviceSubCategory.AXIOM_HYBRID_ALARM_HOST_SUB
        var isSmartLock = false
        var isWire = selectViewModel.getIsSupportWire()
        var isWireless = selectViewModel.isAccessCategory()
        // A FRONT_BACK_NVR sub-category clears both flags, and the camera branch skips re-enabling
        // wireless for it, so it always ends in the unsupported toast.
        when (selectViewModel.subCategory) {
            DeviceSubCategory.DOORBELL_SUB -> {
                isWire = false
                isWireless = true
            }
            DeviceSubCategory.FRONT_BACK_NVR-> {
                isWire = false
                isWireless = false
            }
            else -> {}
        }

        // The same value goes to NetworkConfigRoute and to the builder: 120 seconds for
        // URGENT_ALARM_BOX, 60 for everything else.
        val timeout: Int
        if (selectViewModel.subCategory === DeviceSubCategory.URGENT_ALARM_BOX) {
            NetworkConfigRoute.getInstance().setTimeout(120)
            timeout = 120
        } else {
            NetworkConfigRoute.getInstance().setTimeout(60)
            timeout = 60
        }
        when (selectViewModel.getCategory()) {
            DeviceCategory.ACCESS_CONTROL -> {
                categoryMode = NetworkConfigParam.CategoryMode.ACCESS_CONTROL
            }
            DeviceCategory.SMART_LOCK -> {
                categoryMode = NetworkConfigParam.CategoryMode.SMART_LOCK
                isSmartLock = true
            }
            DeviceCategory.AXIOM_HUB_ALARM_HOST -> {
                categoryMode = NetworkConfigParam.CategoryMode.AXIOM_HUB_ALARM_HOST
            }
            DeviceCategory.ALARM_HOST -> {
                categoryMode = NetworkConfigParam.CategoryMode.ALARM_HOST
                // The sub-category narrows the mode, so an URGENT_ALARM_BOX under ALARM_HOST ends
                // as ALARM_BOX.
                if(selectViewModel.subCategory === DeviceSubCategory.URGENT_ALARM_BOX) {
                    categoryMode = NetworkConfigParam.CategoryMode.ALARM_BOX
                }
            }
            DeviceCategory.INTELLIGENT_FIRE_CONTROL -> {
                categoryMode = NetworkConfigParam.CategoryMode.COMBUSTIBLE_GAS
            }
            DeviceCategory.DOORBELL -> {
                categoryMode = NetworkConfigParam.CategoryMode.DOORBELL
            }
            DeviceCategory.VIDEO_INTERCOM -> {
                categoryMode = NetworkConfigParam.CategoryMode.VIDEO_INTERCOM
            }
            DeviceCategory.FRONT_BACK,
            DeviceCategory.UNKNOWN -> {
                // The wireless-camera check runs first, so a type that is both a wireless camera
                // and an Iw device gets AP_MODE_NO_ACTIVATE; any non-NVR device here is forced to
                // wireless.
                if (selectViewModel.subCategory !== DeviceSubCategory.FRONT_BACK_NVR) {
                    apMode = if (isWirelessCameraType(selectViewModel.deviceType)) {
                        NetworkConfigParam.APMode.AP_MODE_NO_ACTIVATE
                    } else if (selectViewModel.deviceType.isIwDevice()) {
                        NetworkConfigParam.APMode.AP_MODE_ISAPI
                    } else {
                        NetworkConfigParam.APMode.AP_MODE_HTTP
                    }
                    isWireless = true
                }
                // This runs for NVRs too, so an Iw device type always gets SOLARGY_CAMERA in this
                // branch.
                categoryMode = when (selectViewModel.deviceType.isIwDevice()) {
                    true -> NetworkConfigParam.CategoryMode.SOLARGY_CAMERA
                    false -> NetworkConfigParam.CategoryMode.FRONT_BACK
                }
            }
            else -> GaiaLog.debug(TAG, "\u4e0d\u652f\u6301\u914d\u7f51")
        }
        // At least one of the two flags must be set; otherwise a warning toast is shown and
        // nothing starts.
        if (isWire || isWireless) {
            val configDoor = when (apMode) {
                NetworkConfigParam.APMode.AP_MODE_NO_ACTIVATE -> {
                    // Takes the last 8 characters of the serial number, for example "D12345678"
                    // gives start 1 and "12345678". A serial shorter than 8 characters gives a
                    // negative start, and substring then throws.
                    val number = selectViewModel.serialNo.length - 8
                    selectViewModel.serialNo.substring(number)
                }
                NetworkConfigParam.APMode.AP_MODE_HCNET -> {
                    // Uses the entered password twice, so "abc" becomes "abcabc".
                    password + password
                }
                else -> "AP${selectViewModel.verifyCode}"
            }
            // gprsMode is always false from this call site.
            doConfigNetwork(context, selectViewModel, false, isWire, isWireless, apMode, isSmartLock, categoryMode, configDoor, isAxiomHub, timeout)
        } else {
            val mError = Gaia.applicationContext.getString(R.string.service_sd_kNoSupportWirelessNetwork)
            showToast(mError)
        }
    }

    private fun doConfigNetwork(context: Context, model: SelectDeviceViewModel, gprsMode: Boolean, isWire: Boolean, isWireless: Boolean,
                               apMode:NetworkConfigParam.APMode,
                               isSmartLock:Boolean,
                               category:NetworkConfigParam.CategoryMode,
                               mPassword: String,
                               isAxiomHub:Boolean,
                               timeout: Int) {
        // Builds the AP SSID. NO_ACTIVATE uses "HAP_" plus the verify code, HTTP and ISAPI use
        // "HAP_" plus the serial, and HCNET uses the bare serial.
        val serialNo = when (apMode) {
            NetworkConfigParam.APMode.AP_MODE_NO_ACTIVATE -> "HAP_${model.verifyCode}"
            NetworkConfigParam.APMode.AP_MODE_HTTP -> "HAP_${model.serialNo}"
            NetworkConfigParam.APMode.AP_MODE_ISAPI -> "HAP_${model.serialNo}"
            else -> model.serialNo
        }
        // hems and showResult are always true; configDoor from configNetwork arrives here as
        // mPassword.
        val networkConfigParam = NetworkConfigParam.NetworkConfigParamBuilder(context, ssid)
            .setVerifyCode(model.verifyCode)
            .setHems(true)
            .setGprsMode(gprsMode)
            .setWire(isWire)
            .setWireless(isWireless)
            .setApMode(apMode)
            .setShowResult(true)
            .setSmartLock(isSmartLock)
            .setCategoryMode(category)
            .setApSsid(serialNo)
            .setApPassword(mPassword)
            .setAxiomHub(isAxiomHub)
            .setTimeout(timeout)
            .build()
        // The listener is added before configuration starts so that the success callback can reach
        // it. Each call adds the same listener object.
        NetworkConfigManager.getInstance().addConfigNetworkListener(configNetworkListener)
        NetworkConfigRoute.getInstance().startConfigByCategory(networkConfigParam)
    }

    private fun showToast(s: String) {
        ToastUtil(Gaia.applicationContext, CommonToastType.WARN).show(s)
    }
    /**
     * Removes the listener registered in doConfigNetwork, after which success no longer relaunches
     * NetworkInputActivity.
     */
    fun unregisterConfigListener() {
        NetworkConfigManager.getInstance().removeConfigNetworkListener(configNetworkListener)
    }

    /**
     * Maps true to VISIBLE and false to GONE for apVisibility; wifiCommand does the same for
     * wifiVisibility.
     */
    val apCommand = BindingCommand<Boolean>(object : BindingConsumer<Boolean> {
        override fun accept(t: Boolean) {
            if (t) {
                apVisibility.set(android.view.View.VISIBLE)
            } else {
                apVisibility.set(android.view.View.GONE)
            }
        }
    })
    val wifiCommand = BindingCommand<Boolean>(object : BindingConsumer<Boolean> {
        override fun accept(t: Boolean) {
            if (t) {
                wifiVisibility.set(android.view.View.VISIBLE)
            } else {
                wifiVisibility.set(android.view.View.GONE)
            }
        }
    })

    companion object {
        private const val TAG = "DeviceInputViewModel"
    }
}
