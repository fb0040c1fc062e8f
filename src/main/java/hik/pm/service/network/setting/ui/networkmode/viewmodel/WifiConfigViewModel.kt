package hik.pm.service.network.setting.ui.networkmode.viewmodel

import android.content.Context
import android.os.Handler
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import hik.pm.service.cb.network.business.wificonfig.WifiConfigBusiness
import hik.pm.service.network.setting.ui.Event
import hik.pm.service.network.setting.ui.Resource

/**
 * The Wi-Fi, wired and AP steps' view of [WifiConfigBusiness]: starts the Wi-Fi configuration with
 * the SADP search, continues with the platform registration once the device is activated, and
 * hands each result of the business to the step as an event.
 */
class WifiConfigViewModel : ViewModel() {
    private var business: WifiConfigBusiness? = null
    private var useRequestDialog = false
    private var timeHandler: Handler? = null
    private var verificationTimeHandler: Handler? = null

    /** the device was found (or not) by the SADP search */
    val sadpSearchEvent = MutableLiveData<Event<Boolean>>()
    /** the found device is activated (true) or waits for activation (false) */
    val activateStateEvent = MutableLiveData<Event<Boolean>>()
    /** the device is registered and ready to be added */
    val configResourceEvent = MutableLiveData<Event<Resource<Boolean>>>()
    /** the device asks the verification step */
    val showVerificationEvent = MutableLiveData<Event<Boolean>>()
    /** the configuration ended (device online on the platform or not) */
    val configureResultEvent = MutableLiveData<Event<Boolean>>()
    /** the device's serial did not match the one configured */
    val checkSequenceEvent = MutableLiveData<Event<Boolean>>()
    /** the device is online and the add-device step may start */
    val alarmSoundStopEvent = MutableLiveData<Event<Boolean>>()

    /**
     * @param useRequestDialog the step shows its progress in a request dialog
     * @param mode 0 wired, 1 Wi-Fi, 2 AP (3 is the network check of CheckNetworkManager)
     * @param timeHandler the connect dialog's countdown, stopped when the configuration ends
     */
    fun init(useRequestDialog: Boolean, mode: Int, timeHandler: Handler?, verificationTimeHandler: Handler?) {
        this.useRequestDialog = useRequestDialog
        this.timeHandler = timeHandler
        this.verificationTimeHandler = verificationTimeHandler
        business?.stopAll()
        business = object : WifiConfigBusiness(mode) {
            override fun onDeviceDetected(discovered: Boolean) {
                sadpSearchEvent.postValue(Event(discovered))
            }

            override fun onActivationStateChanged(activated: Boolean) {
                activateStateEvent.postValue(Event(activated))
            }

            override fun onDeviceAddPrepared(mixConfigSuccess: Boolean) {
                stopCountDown()
                configResourceEvent.postValue(Event(if (mixConfigSuccess) Resource.success(true) else Resource.error(null, false)))
            }

            override fun onAddDeviceRequested(success: Boolean) {
                stopCountDown()
                alarmSoundStopEvent.postValue(Event(success))
            }

            override fun onConfigResult(configSuccess: Boolean) {
                stopCountDown()
                configureResultEvent.postValue(Event(configSuccess))
            }
        }
    }

    private fun stopCountDown() {
        timeHandler?.removeMessages(0)
        verificationTimeHandler?.removeMessages(0)
    }

    fun useRequestDialog() = useRequestDialog

    /** the serial of the found device that waits for activation */
    fun getDeviceSerial(): String = business?.serialNo ?: ""

    fun startConfig(context: Context?, ssid: String?, password: String?) {
        val context = context ?: return
        business?.startWifiConfig(context, ssid ?: "", password ?: "")
    }

    /** after activation: the registration check on the platform */
    fun continueConfig() {
        business?.reset()
    }

    fun cancelConfig() {
        stopCountDown()
        business?.stopAll()
    }

    override fun onCleared() {
        business?.stopAll()
        super.onCleared()
    }
}
