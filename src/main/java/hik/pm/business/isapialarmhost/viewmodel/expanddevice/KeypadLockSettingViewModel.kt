/*
 * Saves the lock time of one keypad on the current alarm host device. loadLockCap copies the
 * device's lock-time bounds into lockedTimeMin and lockedTimeMax for the caller. saveLockTime
 * sends the chosen time for this keypad's id. Outcomes go to saveResult as events: a success with
 * no value on subscription, then success(true) or an error message from ErrorManager.
 */
package hik.pm.business.isapialarmhost.viewmodel.expanddevice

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

class KeypadLockSettingViewModel(keypadId: Int) : ViewModel() {
    private val currentDevice: AlarmHostDevice
    private val disposables: CompositeDisposable
    val saveResult: MutableLiveData<Event<Resource<Boolean>>>
    /**
     * Both bounds stay 0 until loadLockCap is called, and only this class can set them.
     */
    var lockedTimeMin: Int = 0
        private set
    var lockedTimeMax: Int = 0
        private set
    private val keypad: Keypad

    init {
        currentDevice = AlarmHostModelStore.getInstance().device
        disposables = CompositeDisposable()
        saveResult = MutableLiveData()
        keypad = currentDevice.getKeypad(keypadId)
    }

    fun loadLockCap() {
        val cap = currentDevice.moduleLockCap
        lockedTimeMin = cap.lockedTimeMin
        lockedTimeMax = cap.lockedTimeMax
    }

    fun saveLockTime(time: Int) {
        val serial = currentDevice.deviceSerial
        val business = HubExpandDeviceBusiness(serial)
        // The time goes to the device as given. On failure only an error event is emitted, since
        // this class keeps no earlier value to restore.
        val disposable = business.updateKeypadLockedTime(keypad.id, time)
                .doOnSubscribe { saveResult.setValue(Event(Resource.success<Boolean>())) }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ saveResult.setValue(Event(Resource.success(true))) }, { t ->
                    val error = ErrorManager.getInstance().toBaseHttpError(t)
                    saveResult.setValue(Event(Resource.error<Boolean>(error.errorMessage)))
                })

        disposables.add(disposable)
    }

}
