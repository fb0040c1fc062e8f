/*
 * Turns the status of the alarm host held in AlarmHostModelStore into display strings for data
 * binding. The device is captured once, when the view model is built, so it must already be in the
 * store by then; AlarmHostViewModel puts it there in its init block. Each call to updateStatus
 * prepares CommunicationStatusDataManager with the application. It then fills the observable
 * fields for wired, wifi and mobile links, data flow, battery percent and power state.
 */
package hik.pm.business.isapialarmhost.viewmodel.alarmhost

import android.app.Application
import androidx.annotation.StringRes
import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel
import hik.pm.business.isapialarmhost.R
import hik.pm.business.isapialarmhost.view.manager.CommunicationStatusDataManager
import hik.pm.business.isapialarmhost.viewmodel.AlarmHostModelStore
import hik.pm.frame.gaia.utils.TextUtils

class AlarmHostStateViewModel(private val application: Application) : ViewModel() {

    val wifiStatus = ObservableField<String>()
    val mobileStatus = ObservableField<String>()
    val wiredStatus = ObservableField<String>()
    val flowStatus = ObservableField<String>()
    val percent = ObservableField<String>()
    val powerStatus = ObservableField<String>()

    /**
     * Captured only at construction, so a device put into the store later is not seen here;
     * updateStatus dereferences it with !! and so needs it to be non-null.
     */
    private val currentDevice = AlarmHostModelStore.getInstance().device

    fun updateStatus() {

        val deviceStatus = currentDevice!!.deviceStatus

        // Runs on every call and before the null check, so the manager has the application before
        // any of its status lookups below.
        CommunicationStatusDataManager.getInstance().init(application)

        // With no status object, no field is touched and each one keeps its earlier value, which
        // is null before the first full update.
        if (deviceStatus == null) {
            return
        }

        val wired = deviceStatus.wired
        val wiredText = CommunicationStatusDataManager.getInstance().getWiredStatus(wired)

        wiredStatus.set(wiredText)

        val wifi = deviceStatus.wifi
        // An empty or null wifi value shows the wired-break string without asking the manager.
        if (TextUtils.isEmpty(wifi)) {
            wifiStatus.set(application.getString(R.string.business_isah_kWiredStatusBreak))
        } else {
            val wifiText = CommunicationStatusDataManager.getInstance().getPrimaryStatus(wifi!!)
            // The manager's text is shown only for "break". Any other state shows a strength word
            // from wifiSignal instead, and the looked-up text goes unused.
            if (wifi == "break") {
                wifiStatus.set(wifiText)
            } else {
                wifiStatus.set(getSignalText(deviceStatus.wifiSignal))
            }
        }

        val mobile = deviceStatus.mobile
        if (TextUtils.isEmpty(mobile)) {
            mobileStatus.set(application.getString(R.string.business_isah_kWiredStatusBreak))
        } else {
            val mobileText = CommunicationStatusDataManager.getInstance().getBackupStatus(mobile!!)
            if (mobile == "break") {
                mobileStatus.set(mobileText)
            } else {
                mobileStatus.set(getSignalText(deviceStatus.mobileSignal))
            }
        }

        // For example, a flow of 12 with a monthly limit of 500 gives "12/500MB".
        val flowText = deviceStatus.flow.toString() + "/" + deviceStatus.getMonFlowLimit() + "MB"
        flowStatus.set(flowText)

        var powerText: String
        // A percent of 20 or less picks the undervoltage string, so 20 gives undervoltage and 21
        // gives the other string.
        if (deviceStatus.percent <= 20) {
            powerText = application.getString(R.string.business_isah_kUndervoltage)
        } else {
            powerText = application.getString(R.string.business_isah_kNotTamperEvident)
        }

        val percentText = deviceStatus.percent.toString() + "%"
        percent.set(percentText)
        powerStatus.set(powerText)

    }

    /**
     * Signals 0 and 1 are weak, 2 and 3 are middle, and 4 or more are strong. Negative values fall
     * into weak.
     */
    private fun getSignalText(signal: Int): String {
        return if (signal < 2) {
            getResString(R.string.business_isah_kSignalWeak)
        } else if (signal < 4) {
            getResString(R.string.business_isah_kSignalMiddle)
        } else {
            getResString(R.string.business_isah_kSignalStrong)
        }
    }

    private fun getResString(@StringRes res: Int): String {
        return application.getString(res)
    }
}
