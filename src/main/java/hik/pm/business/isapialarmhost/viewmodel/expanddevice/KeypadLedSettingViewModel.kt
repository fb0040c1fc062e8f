/*
 * Edits the time window of one keypad on the current alarm host device. loadKeypadTimes copies the
 * keypad's stored begin and end times into the two observable fields and keeps them as the last
 * saved values. The view edits those fields, and saveSettings validates and sends them. Results go
 * to saveResult as one-shot events: first a success with no value, then either success(true) or an
 * error. loadKeypadTimes must run before any failed save, because the failure path reads the
 * lateinit saved values.
 */
package hik.pm.business.isapialarmhost.viewmodel.expanddevice

import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import hik.pm.business.isapialarmhost.viewmodel.AlarmHostModelStore
import hik.pm.business.isapialarmhost.viewmodel.Event
import hik.pm.business.isapialarmhost.viewmodel.Resource
import hik.pm.service.corebusiness.alarmhost.expanddevice.HubExpandDeviceBusiness
import hik.pm.service.coredata.alarmhost.entity.AlarmHostDevice
import hik.pm.service.coredata.alarmhost.entity.Keypad
import hik.pm.service.isapi.error.ErrorManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.text.SimpleDateFormat
import java.util.Calendar

class KeypadLedSettingViewModel(keypadId: Int) : ViewModel() {
    private val currentDevice: AlarmHostDevice
    private val keypad: Keypad
    private val disposables: CompositeDisposable

    val startTime: ObservableField<String> = ObservableField("")
    val endTime: ObservableField<String> = ObservableField("")

    /**
     * These hold the times as loaded and are used to roll back both fields when a save fails. They
     * stay unset until loadKeypadTimes runs.
     */
    private lateinit var oldStartTime: String
    private lateinit var oldEndTime: String
    val saveResult: MutableLiveData<Event<Resource<Boolean>>>

    init {
        currentDevice = AlarmHostModelStore.getInstance().device
        disposables = CompositeDisposable()
        saveResult = MutableLiveData()
        keypad = currentDevice.getKeypad(keypadId)
    }

    fun loadKeypadTimes() {
        oldStartTime = keypad.beginTime
        oldEndTime = keypad.endTime
        startTime.set(oldStartTime)
        endTime.set(oldEndTime)
    }

    /**
     * A type of 0 reads startTime and 1 reads endTime; any other type returns the current time
     * unchanged. Only the hour and minute are replaced, so "08:30" gives today's date at 8:30.
     */
    fun getTimeCalendar(type: Int): Calendar {
        val now = Calendar.getInstance()
        when (type) {
            0 -> {
                now.set(Calendar.HOUR_OF_DAY, parseTimePart(startTime.get()!!, 0))
                now.set(Calendar.MINUTE, parseTimePart(startTime.get()!!, 1))
            }
            1 -> {
                now.set(Calendar.HOUR_OF_DAY, parseTimePart(endTime.get()!!, 0))
                now.set(Calendar.MINUTE, parseTimePart(endTime.get()!!, 1))
            }
        }
        return now
    }

    /**
     * Takes the part-th colon-separated piece, trims it and parses it as an Int. For example, part
     * 0 of " 07:15" gives 7. A missing or non-numeric piece throws.
     */
    private fun parseTimePart(time: String, part: Int): Int {
        val ret = time.split(":")[part]
        var len = ret.length - 1
        var st = 0

        // trim characters <= ' ' from both ends
        var first = true
        // The first phase moves st past leading blanks. After the first non-blank character, the
        // loop switches to moving len back past trailing blanks.
        while (st <= len) {
            val ends = ret[if (first) st else len]
            val endsIsSpace = ends <= ' '
            if (first) {
                if (endsIsSpace) st++ else first = false
            } else {
                if (endsIsSpace) len-- else break
            }
        }
        return ret.subSequence(st, len + 1).toString().toInt()
    }

    private fun isStartAfterEnd(start: String, end: String): Boolean {
        val dateFormat = SimpleDateFormat("HH:mm")
        val beginDate = dateFormat.parse(start)
        val endDate = dateFormat.parse(end)
        // Equal times count as start after end, so 10:00 to 10:00 is rejected. Both times parse
        // onto the same day, so 22:00 to 06:00 is rejected too.
        return beginDate.time >= endDate.time
    }

    fun saveSettings() {
        // A failed check emits an error event and sends no request.
        if (isStartAfterEnd(startTime.get()!!, endTime.get()!!)) {
            saveResult.setValue(Event(Resource.error<Boolean>("开始时间不能迟于结束时间")))
            return
        }
        val serial = currentDevice.deviceSerial
        val business = HubExpandDeviceBusiness(serial)
        // The value-less success event is set when the request is subscribed, before any device
        // response.
        val disposable = business.updateKeypadTimeRange(keypad, startTime.get(), endTime.get())
                .doOnSubscribe { saveResult.setValue(Event(Resource.success<Boolean>())) }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ saveResult.setValue(Event(Resource.success(true))) }, { t ->
                    // restore the previous times on failure
                    startTime.set(this@KeypadLedSettingViewModel.oldStartTime)
                    endTime.set(this@KeypadLedSettingViewModel.oldEndTime)
                    val error = ErrorManager.getInstance().toBaseHttpError(t)
                    saveResult.setValue(Event(Resource.error<Boolean>(error.errorMessage)))
                })
        disposables.add(disposable)
    }

    companion object
}
