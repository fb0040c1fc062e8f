/*
 * Drives the screen for enrolling a hub access card, using the alarm host device held in
 * AlarmHostModelStore. updateCardCapabilities fills the bound observables from the device's card
 * capability, and the host's async capability (passed in inputs) picks the add mode. Cards are
 * then saved in one of two ways: requestNewCard fetches a pending card and submitCard saves it
 * after editing, or submitCardOperation enrolls a card by subsystem IDs, operation type and card
 * type. Each request reports loading, success or error as an Event-wrapped Resource on LiveData,
 * and the disposables are cleared when the model is cleared.
 */
package hik.pm.business.isapialarmhost.viewmodel.card

import android.app.Application

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData

import hik.pm.business.isapialarmhost.R
import hik.pm.tool.utils.NetworkUtil
import hik.pm.business.isapialarmhost.viewmodel.AlarmHostModelStore
import hik.pm.business.isapialarmhost.viewmodel.BaseViewModel
import hik.pm.business.isapialarmhost.viewmodel.Event
import hik.pm.business.isapialarmhost.viewmodel.Resource
import hik.pm.service.corebusiness.alarmhost.expanddevice.HubExpandDeviceBusiness
import hik.pm.service.corebusiness.alarmhost.host.AxiomHubBusiness
import hik.pm.service.coredata.alarmhost.entity.Card
import hik.pm.service.coredata.alarmhost.entity.Keypad
import hik.pm.service.ezviz.device.model.DeviceSubCategory
import hik.pm.service.isapi.error.ErrorManager

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class CardAddViewModel(inputs: Map<*, *>) : BaseViewModel() {

    val cardSeq = ObservableField<String>()
    val cardName = ObservableField<String>()

    /**
     * A missing or non-Boolean entry makes construction throw, because the cast is unchecked.
     */
    private val supportAddAsync = inputs["CARD_ADD_ASYNC_CAP"] as Boolean
    val hybridHost = ObservableBoolean(false)
    val syncAddMode = ObservableBoolean(true)

    /**
     * Sent unchanged to enrollCard in submitCardOperation.
     */
    var cardType = 0
    val cardTypeText = ObservableField<String>("")

    val supportCardType = ObservableBoolean(false)
    val cardTypeName = ObservableField<String>("")

    val supportSubSystem = ObservableBoolean(false)
    val subSystemName = ObservableField<String>("")

    private val alarmHostDevice = AlarmHostModelStore.getInstance().getDevice()
    private val hubBusiness = AxiomHubBusiness(alarmHostDevice.deviceSerial)

    private val disposables = CompositeDisposable()

    val cardAddResult = MutableLiveData<Event<Resource<Boolean>>>()
    val cardSaveResult = MutableLiveData<Event<Resource<Boolean>>>()

    lateinit var card: Card
    val keypadResult = MutableLiveData<Event<Resource<List<Keypad>>>>()

    init {
        // The input must be an Application; it is used for string lookups and the network check.
        application = inputs["APPLICATION"] as Application
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    /**
     * Does nothing if the device has no card capability. syncAddMode is always the inverse of
     * supportAddAsync. hybridHost is true only when the host supports async add and its
     * subcategory is the hybrid alarm host.
     */
    fun updateCardCapabilities() {
        val axiomDevice = alarmHostDevice
        val cardCap = axiomDevice.cardCap
        if (cardCap != null) {
            supportCardType.set(cardCap.isSupportCardType)
            val subSystemList = axiomDevice.subSystemListWithClone
            // Needs a non-empty subsystem list. The label has the first subsystem's number
            // appended, so a first subsystem numbered 1 shows as the subsystem label followed by
            // 1.
            subSystemName.set(application.getString(R.string.business_isah_kSubSystem) + subSystemList[0].subSystemNo)
            // Defaults to the operating-card label, which getCardOperationType later maps to
            // "operateCard".
            cardTypeName.set(application.getString(R.string.business_isah_kOperatingCard))
            hybridHost.set(supportAddAsync && axiomDevice.ezvizDevice.subCategory == DeviceSubCategory.AXIOM_HYBRID_ALARM_HOST_SUB)
            syncAddMode.set(!supportAddAsync)
            supportSubSystem.set(cardCap.isSupportSubSystem)
        }
    }

    fun requestNewCard() {
        disposables.add(hubBusiness.getPendingCard()
                .doOnSubscribe { cardAddResult.value = Event(Resource.loading()) }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    cardAddResult.value = Event(Resource.success(true))
                    // Stored for submitCard. Calling submitCard before this success runs throws,
                    // because card is lateinit.
                    card = it
                    cardSeq.set(it.seq)
                    cardName.set(it.name)
                }, {
                    val httpError = ErrorManager.getInstance().toBaseHttpError(it)
                    cardAddResult.value = Event(Resource.error(httpError.errorMessage))
                }))
    }

    fun submitCard(cardNo: String, userName: String) {
        // Edits the pending card fetched earlier, then sends it back through addCard.
        card.seq = cardNo
        card.name = userName

        disposables.add(hubBusiness.addCard(card)
                .doOnSubscribe { cardSaveResult.value = Event(Resource.loading()) }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    cardSaveResult.value = Event(Resource.success(true))
                }, {
                    val httpError = ErrorManager.getInstance().toBaseHttpError(it)
                    cardSaveResult.value = Event(Resource.error(httpError.errorMessage))
                }))
    }

    /**
     * The downstream subscribeOn(main) makes doOnSubscribe run on the main thread, so setting the
     * LiveData value directly is allowed. The earlier subscribeOn(io) moves the keypad fetch
     * itself onto io.
     */
    fun loadKeypads(deviceSerial: String) {
        val hubDeviceBusiness = HubExpandDeviceBusiness(deviceSerial)
        compositeDisposable.add(hubDeviceBusiness.fetchKeypadsByCardMode()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe {
                    keypadResult.value = Event(Resource.loading())
                }.subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // A null or empty list is reported as empty rather than success, so the UI can
                    // tell "no keypads" apart from an error.
                    if (!it.isNullOrEmpty()) {
                        keypadResult.value = Event(Resource.success(it))
                    } else {
                        keypadResult.value = Event(Resource.empty())
                    }
                }, {
                    val httpError = ErrorManager.getInstance().toBaseHttpError(it)
                    keypadResult.value = Event(Resource.error(httpError.errorMessage))
                }))
    }

    /**
     * Sent as-is to enrollCard. It holds subsystem 1 unless a caller replaces the array.
     */
    var subSystemIds: IntArray = intArrayOf(1)
    fun submitCardOperation(userName: String) {
        // The operation type is read from cardTypeName at the moment of the call, so the label
        // shown at submit time decides it.
        val disposable = hubBusiness.enrollCard(subSystemIds, getCardOperationType(), cardType, userName)
                .doOnSubscribe {
                    // No loading state is emitted when there is no network, so the UI goes
                    // straight to the result.
                    if (NetworkUtil.isNetworkConnected(application)) {
                        cardSaveResult.value = Event(Resource.loading())
                    }
                }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    cardSaveResult.value = Event(Resource.success(true))
                }, {
                    val httpError = ErrorManager.getInstance().toBaseHttpError(it)
                    cardSaveResult.value = Event(Resource.error(httpError.errorMessage))
                })
        disposables.add(disposable)
    }

    fun setSubSystemName(subsystemName: String) {
        subSystemName.set(subsystemName)
    }

    private fun getCardOperationType(): String {
        // Compares against the localized display labels. The operating label maps to
        // "operateCard", the patrol label to "patrolCard", and any other text, including null,
        // maps to "".
        return when (cardTypeName.get()) {
            application.getString(R.string.business_isah_kOperatingCard) -> {
                "operateCard"
            }
            application.getString(R.string.business_isah_kPatrolCard) -> {
                "patrolCard"
            }
            else -> {
                ""
            }
        }
    }
}
