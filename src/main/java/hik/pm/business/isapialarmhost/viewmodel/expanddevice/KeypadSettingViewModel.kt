/*
 * Backs a keypad settings screen for an alarm host: it reads one keypad and the current device
 * from the shared model store, copies their values into data-binding observables, and sends each
 * user change to the hub through HubExpandDeviceBusiness. `refresh()` must run before the
 * observables hold the keypad's values. Each change method follows one pattern: it posts a loading
 * event, sends the request, then either stores the new value and posts success, or posts the
 * mapped error message. All subscriptions share one CompositeDisposable, which `dispose()` clears.
 */
package hik.pm.business.isapialarmhost.viewmodel.expanddevice

import android.app.Application
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import hik.pm.business.isapialarmhost.R
import hik.pm.business.isapialarmhost.viewmodel.AlarmHostModelStore
import hik.pm.business.isapialarmhost.viewmodel.Event
import hik.pm.business.isapialarmhost.viewmodel.Resource
import hik.pm.service.corebusiness.alarmhost.expanddevice.HubExpandDeviceBusiness
import hik.pm.service.coredata.alarmhost.entity.AlarmHostDevice
import hik.pm.service.coredata.alarmhost.entity.Keypad
import hik.pm.service.isapi.error.ErrorManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

/**
 * The map must hold an Int under "ID" and an Application under "APPLICATION". The casts below fail
 * at construction if either entry is missing or has another type.
 */
class KeypadSettingViewModel(param: Map<*, *>) : ViewModel() {

    val keypadName: ObservableField<String> = ObservableField()
    var serialNumber: ObservableField<String> = ObservableField()
    val serialLabel: ObservableField<String> = ObservableField()
    private val busy: ObservableBoolean = ObservableBoolean(false)
    val keypadTitle: ObservableField<String> = ObservableField()
    val hasSubSystem: ObservableField<Boolean> = ObservableField(false)
    val subSystemText: ObservableField<String> = ObservableField()
    var buzzerEnabled: ObservableField<Boolean> = ObservableField(false)
    val buzzerSupported: ObservableBoolean = ObservableBoolean(false)
    var swipingCardEnabled: ObservableField<Boolean> = ObservableField(false)
    val swipingCardSupported: ObservableBoolean = ObservableBoolean(false)
    var armByKeyEnabled: ObservableField<Boolean> = ObservableField(false)
    val armByKeySupported: ObservableBoolean = ObservableBoolean(false)
    var keypadEnabled: ObservableField<Boolean> = ObservableField(false)
    var beginTime: ObservableField<String> = ObservableField("")
    var endTime: ObservableField<String> = ObservableField("")

    val ledCfgSupported: ObservableBoolean = ObservableBoolean(false)

    val moduleLockSupported: ObservableBoolean = ObservableBoolean(false)
    var alwaysLockedSupported: ObservableField<Boolean> = ObservableField(true)
    var moduleLocked: ObservableField<Boolean> = ObservableField(false)
    /**
     * Seconds-style lock duration shown when the module is not permanently locked; it keeps 90
     * unless `refresh()` finds an unlocked keypad with a module lock.
     */
    var lockedTime = ObservableInt(90)
    val subSystemAvailable: ObservableBoolean = ObservableBoolean(false)

    /**
     * Captured once at construction, so a device swapped in the store later is not seen by this
     * instance.
     */
    private val currentDevice: AlarmHostDevice = AlarmHostModelStore.getInstance().device
    private val disposables = CompositeDisposable()

    val nameLiveData = MutableLiveData<Event<Resource<Boolean>>>()
    val subSystemLiveData = MutableLiveData<Event<Resource<Int>>>()
    val switchLiveData = MutableLiveData<Event<Resource<Boolean>>>()
    val swipingCardLiveData = MutableLiveData<Event<Resource<Boolean>>>()
    val armByKeyLiveData = MutableLiveData<Event<Resource<Boolean>>>()
    val keypadEnabledLiveData = MutableLiveData<Event<Resource<Boolean>>>()
    val moduleLockLiveData = MutableLiveData<Event<Resource<Boolean>>>()

    /**
     * Declared before the init block so it is already read from the map when `getKeypad(keypadId)`
     * runs there.
     */
    private val keypadId = param["ID"] as Int
    private val application = param["APPLICATION"] as Application
    val keypad: Keypad
    private val expandBusiness: HubExpandDeviceBusiness

    init {
        keypad = currentDevice.getKeypad(keypadId)
        expandBusiness = HubExpandDeviceBusiness(currentDevice.deviceSerial)
    }

    /**
     * Copies the keypad and capability data into the bound fields. Name, serial and subsystem
     * availability are always set. If the device has no host ability or no keypad capability, it
     * returns early, and every later field keeps its previous or default value.
     */
    fun refresh() {
        keypadName.set(keypad.name)
        keypadTitle.set(keypad.name)
        // Wired keypads show their numeric id under an order-number label; wireless ones show
        // their `seq` under a serial-number label.
        if (keypad.isWired) {
            serialLabel.set(application.getString(R.string.business_isah_kOrderNumber))
            serialNumber.set(keypad.id.toString())
        } else {
            serialLabel.set(application.getString(R.string.business_isah_kSerialNumber))
            serialNumber.set(keypad.seq)
        }
        subSystemAvailable.set(!keypad.isWired)
        val alarmHostAbility = currentDevice.alarmHostAbility ?: return
        val keypadCap = currentDevice.keypadCap ?: return
        buzzerSupported.set(keypadCap.isBuzzerEnabled)
        buzzerEnabled.set(keypad.isBuzzerEnabled)

        val subSystem = keypad.subSystem
        hasSubSystem.set(subSystem.isNotEmpty())
        // The order of checks matters. Suppose the device lists 4 subsystems and the keypad has
        // [2, 3]: the text becomes the subsystem label plus "2". With 4 or more entries it reads
        // "all". If both lists are empty, 0 >= 0 picks "all" before the empty check is reached.
        if (subSystem.size >= currentDevice.subSystemListWithClone.size) {
            subSystemText.set(application.resources.getString(R.string.business_isah_kAllSubSystem))
        } else if (subSystem.isEmpty())
            subSystemText.set(application.resources.getString(R.string.business_isah_kNoAssociateSubSystem))
        else
            subSystemText.set(application.resources.getString(R.string.business_isah_kSubSystem) + subSystem[0])
        swipingCardSupported.set(keypadCap.isSwipingCardEnabled)
        swipingCardEnabled.set(keypad.isSwipingCardEnabled)
        armByKeySupported.set(keypadCap.isArmByKeyEnabled)
        armByKeyEnabled.set(keypad.isArmByKeyEnabled)
        ledCfgSupported.set(keypadCap.isLedCfgEnabled)
        keypadEnabled.set(keypad.isEnabled)
        // The begin and end times are only copied when the capability reports LED config support;
        // otherwise the fields keep their previous values.
        if (keypadCap.isLedCfgEnabled) {
            beginTime.set(keypad.beginTime)
            endTime.set(keypad.endTime)
        }
        val supportModuleLock = alarmHostAbility.isSupportModuleLock
        moduleLockSupported.set(supportModuleLock)
        if (supportModuleLock) {
            val moduleLockCap = currentDevice.moduleLockCap
            alwaysLockedSupported.set(moduleLockCap.isSupportAlwaysLocked)
            val moduleLock = keypad.moduleLock
            // `moduleLocked` is true when there is no lock record or its lockedTime is 0. For
            // example, lockedTime 0 gives true, and 120 gives false.
            if (moduleLock == null) {
                moduleLocked.set(true)
            } else {
                moduleLocked.set(moduleLock.lockedTime == 0)
            }
            if (!keypad.isLocked && moduleLock != null) {
                lockedTime.set(moduleLock.lockedTime)
            }
        } else {
            // Without module-lock support the screen is forced into the locked state, and the
            // always-locked option is hidden.
            alwaysLockedSupported.set(false)
            moduleLocked.set(true)
        }
    }

    /**
     * Sends `deleteKeypad` for this keypad and reports its progress only through `nameLiveData`.
     * It posts loading on subscribe, then either success(true) or the error message from
     * ErrorManager. No observable field is changed.
     */
    fun loadKeypadName() {
        // Subscribing on the main thread makes the `doOnSubscribe` callback run there. This is
        // needed because `LiveData.setValue` may only be called on the main thread.
        disposables.add(expandBusiness.deleteKeypad(keypad)
                .doOnSubscribe { nameLiveData.setValue(Event(Resource.loading())) }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ nameLiveData.setValue(Event(Resource.success(true))) }
                ) { throwable ->
                    val httpError = ErrorManager.getInstance().toBaseHttpError(throwable)
                    nameLiveData.setValue(Event(Resource.error(httpError.getErrorMessage())))
                })
    }

    /**
     * Sends the buzzer flag. The bound value is set to `enable` only after the hub accepts it.
     */
    fun setSwitch(enable: Boolean) {
        disposables.add(expandBusiness.updateKeypadBuzzer(keypad, enable)
                .doOnSubscribe { switchLiveData.setValue(Event(Resource.loading())) }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    buzzerEnabled.set(enable)
                    switchLiveData.setValue(Event(Resource.success(true)))
                }
        ) { throwable ->
            val httpError = ErrorManager.getInstance().toBaseHttpError(throwable)
            switchLiveData.setValue(Event(Resource.error(httpError.getErrorMessage())))
            // On failure the field is set to the opposite of the requested value, which turns the
            // toggle back to its earlier state.
            buzzerEnabled.set(!enable)
        })
    }

    /**
     * `param` is the new subsystem id list and `desc` is the text already built by the caller for
     * it. The text and the has-subsystem flag change only on success, and `id` is passed back
     * through the success event.
     */
    fun setSubSystem(id: Int, param: IntArray, desc: String) {
        disposables.add(expandBusiness.updateKeypadSubSystem(keypad, param)
                .doOnSubscribe { subSystemLiveData.setValue(Event(Resource.loading())) }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    subSystemText.set(desc)
                    hasSubSystem.set(param.isNotEmpty())
                    subSystemLiveData.setValue(Event(Resource.success(id)))
                }
        ) { throwable ->
            val httpError = ErrorManager.getInstance().toBaseHttpError(throwable)
            subSystemLiveData.setValue(Event(Resource.error(httpError.getErrorMessage())))
        })
    }

    /**
     * Same request and revert pattern as `setSwitch`, applied to card swiping.
     */
    fun setSwipingCard(enable: Boolean) {
        disposables.add(expandBusiness.updateKeypadSwipingCard(keypad, enable)
                .doOnSubscribe { swipingCardLiveData.setValue(Event(Resource.loading())) }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    swipingCardEnabled.set(enable)
                    swipingCardLiveData.setValue(Event(Resource.success(true)))
                }
        ) { throwable ->
            val httpError = ErrorManager.getInstance().toBaseHttpError(throwable)
            swipingCardLiveData.setValue(Event(Resource.error(httpError.getErrorMessage())))
            swipingCardEnabled.set(!enable)
        })
    }

    /**
     * Same request and revert pattern as `setSwitch`, applied to arm-by-key.
     */
    fun setArmByKey(enable: Boolean) {
        disposables.add(expandBusiness.updateKeypadArmByKey(keypad, enable)
                .doOnSubscribe { armByKeyLiveData.setValue(Event(Resource.loading())) }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    armByKeyEnabled.set(enable)
                    armByKeyLiveData.setValue(Event(Resource.success(true)))
                }
        ) { throwable ->
            val httpError = ErrorManager.getInstance().toBaseHttpError(throwable)
            armByKeyLiveData.setValue(Event(Resource.error(httpError.getErrorMessage())))
            armByKeyEnabled.set(!enable)
        })
    }

    /**
     * Only disables the keypad; there is no matching call here to enable it. On failure the flag
     * is set back to true, since a failed disable leaves the keypad enabled.
     */
    fun disableKeypad() {
        disposables.add(expandBusiness.updateKeypadEnabled(keypad, false)
                .doOnSubscribe { keypadEnabledLiveData.setValue(Event(Resource.loading())) }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    keypadEnabled.set(false)
                    keypadEnabledLiveData.setValue(Event(Resource.success(true)))
                }
        ) { throwable ->
            keypadEnabled.set(true)
            val httpError = ErrorManager.getInstance().toBaseHttpError(throwable)
            keypadEnabledLiveData.setValue(Event(Resource.error(httpError.getErrorMessage())))
        })
    }

    /**
     * Sets the keypad's locked time to 0, which `refresh()` reads as locked. On success
     * `moduleLocked` becomes true; on failure it is set to false.
     */
    fun clearModuleLock() {
        disposables.add(expandBusiness.updateKeypadLockedTime(keypad.id, 0)
                .doOnSubscribe { moduleLockLiveData.setValue(Event(Resource.loading())) }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    moduleLocked.set(true)
                    moduleLockLiveData.setValue(Event(Resource.success(true)))
                }
        ) { throwable ->
            moduleLocked.set(false)
            val httpError = ErrorManager.getInstance().toBaseHttpError(throwable)
            moduleLockLiveData.setValue(Event(Resource.error(httpError.getErrorMessage())))
        })
    }

    /**
     * `clear()` cancels every pending request so their callbacks no longer fire. It leaves the
     * container usable, so later calls on this instance can still add new subscriptions.
     */
    fun dispose() {
        disposables.clear()
    }
}
