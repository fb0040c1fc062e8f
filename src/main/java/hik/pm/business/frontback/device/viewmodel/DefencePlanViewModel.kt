/*
 * Backs the defence plan screens of one device taken from FrontBackStore: start and end times are
 * bindable strings, and plan, message-state and deletion requests go through SettingBusiness in
 * viewModelScope, each outcome reported once through a SingleLiveEvent. End times have three
 * forms: stored "n02:00", shown "次日02:00", and end of day "24:00"; addPrefix, deletePrefix and
 * setDefencePlan convert between them. Virtual mode uses a fixed sample plan instead of the
 * device.
 */
package hik.pm.business.frontback.device.viewmodel

import hik.pm.service.coredata.frontback.entity.timeHour
import hik.pm.service.coredata.frontback.entity.timeMinute
import android.content.Context
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import hik.pm.frame.gaia.extensions.result.Resource
import hik.pm.frame.gaia.extensions.result.Status
import hik.pm.service.cloud.device.model.safeSupportIndex
import hik.pm.service.corebusiness.frontback.SettingBusiness
import hik.pm.service.coredata.frontback.entity.DefencePlan
import hik.pm.service.coredata.frontback.entity.FrontBackDevice
import hik.pm.service.coredata.frontback.store.FrontBackStore
import hik.pm.service.corerequest.base.RequestException
import hik.pm.service.isapi.error.ISAPIException
import kotlinx.coroutines.launch
import java.text.ParseException
import java.text.SimpleDateFormat

/**
 * Removes the first two characters when "次日" appears anywhere, so the marker must lead: "次日02:00"
 * gives "02:00", while "02:00" and "24:00" come back unchanged.
 */
fun String.deletePrefix(): String {
    var result = this
    val sb = StringBuilder(result)
    if (sb.contains("次日")) {
        result = sb.delete(0, 2).toString()
    }
    return result
}

/**
 * Turns a stored stop time into display form: "n2:00" becomes "次日2:00" and "n00:00" becomes
 * "24:00". replace drops every "n" in the string, not only the first.
 */
fun String.addPrefix(): String {
    var result = this

    // A leading "n" marks a time on the following day
    if (result.startsWith("n")) {
        result = result.replace("n", "")
        val hour = result.timeHour()
        val minute = result.timeMinute()
        result = if (hour == 0 && minute == 0) {
            "24:00"
        } else {
            "次日$result"
        }
    }
    return result
}


/**
 * The param map must hold KEY_APPLICATION, KEY_DEVICE_SERIAL, KEY_VIRTUAL_DEVICE and
 * KEY_DEFENCE_PLAN_INDEX with matching types, or a cast fails at construction. Outside virtual
 * mode the device must already be in FrontBackStore, since several initializers use it with !!.
 */
class DefencePlanViewModel(param: Map<*, *>) : BaseViewModel() {

    private val context = param["KEY_APPLICATION"] as Context

    val deviceSerial = param["KEY_DEVICE_SERIAL"] as String
    val channel = if (param["KEY_DEVICE_CHANNEL"] == null) {
        -1
    } else {
        param["KEY_DEVICE_CHANNEL"] as Int
    }

    private val isVirtual = param["KEY_VIRTUAL_DEVICE"] as Boolean

    /**
     * -1 means no existing plan is being edited, which leaves defencePlan null and the time fields
     * at their defaults.
     */
    private val defencePlanIndex = param["KEY_DEFENCE_PLAN_INDEX"] as Int

    val settingBusiness = if (isVirtual) null else SettingBusiness(deviceSerial)

    val device: FrontBackDevice? = FrontBackStore.instance.getDevice(deviceSerial)

    var isDefenceEnabled = if (isVirtual) {
        true
    } else {
        device!!.cloudDevice.defence == 1
    }
        private set

    /**
     * True only when the device has the capability at safeSupportIndex(2) and defence is on;
     * switchDefence checks it before refreshing.
     */
    val supportDefencePlanState = ObservableField<Boolean>(
        if (isVirtual) {
            true
        } else {
            device!!.cloudDevice.safeSupportIndex(2) &&
                    isDefenceEnabled
        }
    )

    var defencePlan: DefencePlan? = if (isVirtual) {
        DefencePlan("21:00", "n2:00", "1,2,4", 1)
    } else if (defencePlanIndex != -1) device!!.defencePlans[defencePlanIndex] else null
        private set

    val isNoPlan = ObservableField<Boolean>(!isVirtual && defencePlan == null)

    val startTime = ObservableField<String>(
        if (isVirtual) {
            "21:00"
        } else {
            defencePlan?.startTime ?: "00:00"
        }
    )

    /**
     * Held in display form; with no plan the range defaults to "00:00" to "24:00", a full day.
     */
    val endTime = ObservableField<String>(
        if (isVirtual) {
            "次日02:00"
        } else {
            defencePlan?.stopTime?.addPrefix() ?: "24:00"
        }
    )

    private val defenceSwitchEvent = SingleLiveEvent<Resource<Boolean>>()
    val defenceSwitchResult: LiveData<Resource<Boolean>>
        get() = defenceSwitchEvent

    private val planEvent = SingleLiveEvent<Resource<Boolean>>()
    val planResult: LiveData<Resource<Boolean>>
        get() = planEvent

    private val messageStatusEvent = SingleLiveEvent<Resource<Any>>()
    val messageStatus: LiveData<Resource<Any>>
        get() = messageStatusEvent

    val startHour: Int
        get() {
            return startTime.get()!!.timeHour()
        }

    val startMinute: Int
        get() {
            return startTime.get()!!.timeMinute()
        }

    val endHour: Int
        get() {
            return endTime.get()!!.deletePrefix().timeHour()
        }

    val endMinute: Int
        get() {
            return endTime.get()!!.timeMinute()
        }

    /**
     * Rebuilt on every read, so it follows the device's current plan list; virtual mode yields the
     * one sample plan.
     */
    val defencePlanItems: List<DefencePlanItemViewModel>
        get() {
            return (if (isVirtual) {
                listOf(DefencePlan("21:00", "n2:00", "1,2,4", 1))
            } else {
                device!!.defencePlans
            }).map { DefencePlanItemViewModel(it) }
        }

    fun setDefenceState(defence: Boolean) {
        supportDefencePlanState.set(device!!.cloudDevice.safeSupportIndex(2) && defence)
        isDefenceEnabled = defence
    }

    /**
     * Recomputes isNoPlan from the device's plans; when the cloud flag says defence is 0 but plans
     * exist, the local state is switched on. Only local fields change here.
     */
    fun refreshDefenceFlags() {
        val isNoPlan = device!!.defencePlans.isEmpty()
        this.isNoPlan.set(isNoPlan)
        if (device.cloudDevice.defence == 0 && !isNoPlan) {
            setDefenceState(true)
        }
    }

    /**
     * After fetching plans for channel and recomputing flags, the final state comes from
     * cloudDevice.defence, read after refreshDefenceFlags, and success carries true.
     */
    private fun refreshDefenceState() {
        if (isVirtual) {
            defenceSwitchEvent.value = Resource(Status.SUCCESS, true, null)
            return
        }
        viewModelScope.launch {
            try {
                settingBusiness!!.getDefencePlan(channel)
                refreshDefenceFlags()
                val isDefence = isVirtual || device!!.cloudDevice.defence == 1
                setDefenceState(isDefence)
                defenceSwitchEvent.value = Resource(Status.SUCCESS, true, null)
            } catch (e: Exception) {
                // Only RequestException keeps its own error. Any other failure, including
                // ISAPIException, is reported as getErrorPair().
                val error = if (e is RequestException) {
                    e.error!!
                } else {
                    getErrorPair()
                }
                defenceSwitchEvent.value = Resource(Status.FAILED, null, error)
            }
        }
    }

    /**
     * With sync true the refresh runs whenever the device has the capability or is virtual,
     * whatever the switch shows; with sync false it runs only while supportDefencePlanState is
     * true.
     */
    fun switchDefence(sync: Boolean = false) {
        if (sync) {
            if (isVirtual || device!!.cloudDevice.safeSupportIndex(2)) {
                refreshDefenceState()
            }
        } else {
            if (supportDefencePlanState.get()!!) {
                refreshDefenceState()
            }
        }
    }

    /**
     * On success the local defence state follows the sent status: 1 means on, anything else off.
     * RequestException and ISAPIException are caught before Exception, so each keeps its own
     * error.
     */
    fun setMessageStatus(status: Int) {
        viewModelScope.launch {
            messageStatusEvent.value = Resource.loading()
            try {
                val result = settingBusiness!!.setMessageState(status, channel)
                setDefenceState(status == 1)
                messageStatusEvent.value = Resource(Status.SUCCESS, result, null)
            } catch (e: RequestException) {
                e.printStackTrace()
                messageStatusEvent.value = Resource(Status.FAILED, null, e.error!!)
            } catch (e: ISAPIException) {
                e.printStackTrace()
                messageStatusEvent.value = Resource(Status.FAILED, null, e.errorPair!!)
            } catch (e: Exception) {
                e.printStackTrace()
                messageStatusEvent.value = Resource(Status.FAILED, null, getErrorPair())
            }
        }
    }

    fun setDefencePlan(weeks: IntArray) {
        viewModelScope.launch {
            planEvent.value = Resource.loading()
            try {
                val week = StringBuilder()
                // Days arrive 1..7 and are sent zero-based: [1, 2, 4] builds "0,1,3," and
                // deleteCharAt drops the trailing comma. An empty array makes deleteCharAt(-1)
                // throw, which the generic catch reports as a failure.
                weeks.forEach { week.append("${it - 1},") }
                week.deleteCharAt(week.length - 1)

                // Converts display form to storage form: "24:00" becomes "次日00:00" and then
                // "n00:00", "次日02:00" becomes "n02:00", and "21:00" passes unchanged.
                val endTime = if (endTime.get()!! == "24:00") "次日00:00" else endTime.get()!!
                // Plans store the next-day marker as "n"
                val defencePlan = DefencePlan(startTime.get()!!, endTime.replace("次日", "n"), week.toString(), 1)

                val result = settingBusiness!!.setDefencePlan(defencePlan, channel)

                refreshDefenceFlags()
                planEvent.value = Resource(Status.SUCCESS, result, null)
            } catch (e: RequestException) {
                e.printStackTrace()
                planEvent.value = Resource(Status.FAILED, null, e.error!!)
            } catch (e: ISAPIException) {
                e.printStackTrace()
                planEvent.value = Resource(Status.FAILED, null, e.errorPair!!)
            } catch (e: Exception) {
                e.printStackTrace()
                planEvent.value = Resource(Status.FAILED, null, getErrorPair())
            }
        }
    }

    /**
     * Resends the plan at position with its last field 0 and reports on defenceSwitchEvent, not
     * planEvent. A position outside defencePlans throws inside the try and gets the generic error.
     */
    fun deleteDefencePlan(position: Int) {
        viewModelScope.launch {
            defenceSwitchEvent.value = Resource.loading()
            try {
                val defencePlan = device!!.defencePlans[position]
                val result = settingBusiness!!.setDefencePlan(
                    DefencePlan(defencePlan.startTime, defencePlan.stopTime, defencePlan.period, 0), channel
                )
                isNoPlan.set(device.defencePlans.isEmpty())
                defenceSwitchEvent.value = Resource(Status.SUCCESS, result, null)
            } catch (e: RequestException) {
                e.printStackTrace()
                defenceSwitchEvent.value = Resource(Status.FAILED, null, e.error!!)
            } catch (e: ISAPIException) {
                e.printStackTrace()
                defenceSwitchEvent.value = Resource(Status.FAILED, null, e.errorPair!!)
            } catch (e: Exception) {
                e.printStackTrace()
                defenceSwitchEvent.value = Resource(Status.FAILED, null, getErrorPair())
            }
        }
    }

    /**
     * type 1 sets the start; any other value sets the end, with 00:00 kept as 24:00. The end then
     * gains or loses "次日" by comparing times: start 21:00 with end 02:00 gives "次日02:00", and
     * moving the start to 01:00 turns it back into "02:00".
     */
    fun updateTime(type: Int, hour: Int, minute: Int) {
        if (type == 1) {
            startTime.set(formatTime(hour, minute))
        } else {
            val endHour = if (hour == 0 && minute == 0) {
                24
            } else {
                hour
            }
            endTime.set(formatTime(endHour, minute))
        }
        if (isStartAfterEnd()) {
            endTime.set(
                if (endTime.get()!!.startsWith("次日")) {
                    endTime.get()
                } else {
                    "次日${endTime.get()}"
                }
            )
        } else {
            endTime.set(endTime.get()!!.deletePrefix())
        }
    }

    private fun formatTime(hour: Int, minute: Int): String {
        return String.format("%1\$02d:%2\$02d", hour, minute)
    }

    /**
     * Equal times count as start after end, so 08:00-08:00 becomes an overnight range.
     * SimpleDateFormat is lenient by default, so "24:00" parses as 00:00 of the next day and sorts
     * after every start; an unparsable value returns false.
     */
    private fun isStartAfterEnd(): Boolean {
        val sdf = SimpleDateFormat("HH:mm")
        try {
            val date1 = sdf.parse((startTime.get().toString()).deletePrefix())
            val date2 = sdf.parse((endTime.get().toString()).deletePrefix())
            if (date1.time >= date2.time) {
                return true
            }
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return false
    }

}
