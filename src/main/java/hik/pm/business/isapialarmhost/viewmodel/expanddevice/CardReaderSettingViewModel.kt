/*
 * Backs a card reader settings screen: it loads one card reader of the current alarm host, exposes
 * its fields as data-binding observables and sends changes to the device through
 * HubExpandDeviceBusiness. The constructor map must hold an Int under "ID" and an Application
 * under "APPLICATION". The reader is looked up once, so updateFields shows its state as of
 * construction. Each request method publishes loading, success or error as a one-shot Event on its
 * own LiveData, changes bound fields only after success, and adds its subscription to a shared
 * CompositeDisposable that onCleared clears.
 */
package hik.pm.business.isapialarmhost.viewmodel.expanddevice

import android.app.Application
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import hik.pm.business.isapialarmhost.R
import hik.pm.business.isapialarmhost.viewmodel.AlarmHostModelStore
import hik.pm.business.isapialarmhost.viewmodel.Event
import hik.pm.business.isapialarmhost.viewmodel.Resource
import hik.pm.service.corebusiness.alarmhost.expanddevice.HubExpandDeviceBusiness
import hik.pm.service.coredata.alarmhost.entity.AlarmHostDevice
import hik.pm.service.coredata.alarmhost.entity.CardReader
import hik.pm.service.isapi.error.ErrorManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class CardReaderSettingViewModel(param: Map<*, *>) : ViewModel() {
    private val application: Application
    private val currentDevice: AlarmHostDevice
    private val business: HubExpandDeviceBusiness
    /**
     * Holds every request subscription so onCleared can dispose them when the screen goes away,
     * after which no result is posted.
     */
    private val disposables = CompositeDisposable()
    private val id: Int
    val cardReader: CardReader
    //界面绑定
    val name = ObservableField<String>()
    val enabled = ObservableBoolean(false)
    val seq = ObservableField<String>()
    val displayName = ObservableField<String>()
    val hasSubSystem = ObservableField(false)
    val subSystemText = ObservableField<String>()
    val buzzerEnabled = ObservableField(false)
    //界面事件
    val sendResult = MutableLiveData<Event<Resource<Boolean>>>()
    val toggleResult = MutableLiveData<Event<Resource<Boolean>>>()
    val subSystemResult = MutableLiveData<Event<Resource<Int>>>()

    init {
        AlarmHostModelStore.getInstance().let {
            currentDevice = it.device
        }
        // These casts throw if a key is missing or holds another type, so a bad map fails
        // construction at once.
        id = param["ID"] as Int
        application = param["APPLICATION"] as Application
        // The lookup uses the device just taken from the shared store, so the store must already
        // hold the selected host.
        cardReader = currentDevice.getCardReader(id)
        business = HubExpandDeviceBusiness(currentDevice.deviceSerial)
    }

    fun updateFields() {
        name.set(cardReader.name)
        enabled.set(true)
        seq.set(cardReader.seq)
        displayName.set(cardReader.name)
        buzzerEnabled.set(cardReader.isBuzzerEnabled)

        cardReader.subSystem.let {
            hasSubSystem.set(it.isNotEmpty())

            when {
                // This is checked before emptiness. With 3 subsystems on the device, a reader
                // linked to 3 shows the all-subsystems text. If the device lists none, an empty
                // reader list also meets this branch and shows all, not none.
                it.size >= currentDevice.subSystemListWithClone.size -> {
                    subSystemText.set(application.resources.getString(R.string.business_isah_kAllSubSystem))
                }
                it.isEmpty() -> {
                    subSystemText.set(application.resources.getString(R.string.business_isah_kNoAssociateSubSystem))
                }
                else -> {
                    // Only the first linked subsystem is named. Links [2, 5] show the subsystem
                    // label followed by 2.
                    subSystemText.set(application.resources.getString(R.string.business_isah_kSubSystem) + it[0])
                }
            }
        }
    }

    fun saveCardReader() {
        // Sends a delete request for this reader. sendResult goes to loading on subscribe, then to
        // success(true) or to the error message mapped by ErrorManager.
        val disposable = business.deleteCardReader(cardReader)
                .doOnSubscribe {
                    // Show Loading 界面
                    sendResult.value = Event(Resource.loading())
                }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Dismiss Loading 界面
                    sendResult.value = Event(Resource.success(true))
                }, {
                    // Dismiss Loading 界面
                    val httpError = ErrorManager.getInstance().toBaseHttpError(it)

                    // Show Error 界面
                    sendResult.value = Event(Resource.error(httpError.errorMessage))
                })

        disposables.add(disposable)
    }

    fun updateBuzzer(buzzer: Boolean) {
        val disposable = business.updateCardReaderBuzzer(cardReader, buzzer)
                .doOnSubscribe {
                    toggleResult.value = Event(Resource.success())
                }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The switch value is stored only after the device accepts it, so on failure
                    // buzzerEnabled keeps its old value and the view can roll back.
                    buzzerEnabled.set(buzzer)
                    toggleResult.value = Event(Resource.success(true))
                }, {
                    val httpError = ErrorManager.getInstance().toBaseHttpError(it)

                    // Show Error 界面
                    toggleResult.value = Event(Resource.error(httpError.errorMessage))
                })

        disposables.add(disposable)
    }

    /**
     * The id argument shadows the field and is only echoed back in the success event so the caller
     * can tell which choice was applied. desc is shown as given, not rebuilt the way updateFields
     * does.
     */
    fun updateSubSystem(id: Int, param: IntArray, desc: String) {
        val disposable = business.updateCardReaderSubSystem(cardReader, param)
            .doOnSubscribe { subSystemResult.value = Event(Resource.loading()) }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                subSystemText.set(desc)
                // An empty array means no links remain, which clears hasSubSystem.
                hasSubSystem.set(param.isNotEmpty())
                subSystemResult.value = Event(Resource.success(id))
            }, {
                val httpError = ErrorManager.getInstance().toBaseHttpError(it)
                subSystemResult.value = Event(Resource.error(httpError.errorMessage))
            })

        disposables.add(disposable)
    }

    override fun onCleared() {
        // clear disposes pending requests but leaves the container usable, before the base cleanup
        // runs.
        disposables.clear()
        super.onCleared()
    }
}
