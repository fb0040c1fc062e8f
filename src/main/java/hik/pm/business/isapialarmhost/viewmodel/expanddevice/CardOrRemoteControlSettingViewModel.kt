/*
 * Backs a detail screen for one card or one remote control on the alarm host held by
 * AlarmHostModelStore, picked by an ID taken from the constructor map. loadDetail must run first:
 * it fills the observable fields bound by the page and the lateinit subSystems from whichever item
 * the type string selects. Delete, enable, subsystem and card-type changes each build a business
 * object for the device serial and run an Rx call. Each call reports a loading, success or error
 * Event on its own LiveData, and the view fields change only on success. All subscriptions share
 * one CompositeDisposable that is cleared when the ViewModel is cleared.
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
import hik.pm.service.corebusiness.alarmhost.host.AxiomHubBusiness
import hik.pm.service.coredata.alarmhost.entity.Card
import hik.pm.service.coredata.alarmhost.entity.RemoteControl
import hik.pm.service.isapi.error.ErrorManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

/**
 * The map must hold an Int under "ID" and an Application under "APPLICATION"; the casts in init
 * throw if either is missing or of another type.
 */
class CardOrRemoteControlSettingViewModel(param: Map<*, *>) : ViewModel() {

    //页面信息相关
    val name = ObservableField<String>()
    var enabled = ObservableBoolean(false)

    var number = ObservableField<String>()
    val numberLabel = ObservableField<String>("")

    val title = ObservableField<String>()
    /**
     * Set only by loadDetail for "card" or "remoteControl"; with any other type string, the when
     * block at its end reads this before it is set and throws.
     */
    lateinit var subSystems: IntArray
    val subSystemText = ObservableField<String>()
    // 卡类型的设置
    val operationVisible = ObservableBoolean(true)
    val cardType = ObservableField<String>("")
    val cardTypeVisible = ObservableBoolean(false)
    /**
     * Reflects the device's card capability; while false, cardType stays "" and isOperatingCard is
     * false.
     */
    private var cardTypeSupported = false

    /**
     * Updated from the device in loadDetail and again only after a successful setEnable, so a
     * failed toggle leaves the previous value for the binding.
     */
    var switchState = ObservableField<Boolean>(false)

    //资料相关
    private val device = AlarmHostModelStore.getInstance().device
    private val disposables = CompositeDisposable()
    private val itemId:Int
    private val application : Application
    /**
     * Each result LiveData carries Event-wrapped Resource values; subSystemResult and
     * cardTypeResult return the caller's list index on success.
     */
    val operationResult = MutableLiveData<Event<Resource<Boolean>>>()
    val switchResult = MutableLiveData<Event<Resource<Boolean>>>()
    val subSystemResult = MutableLiveData<Event<Resource<Int>>>()
    val cardTypeResult =  MutableLiveData<Event<Resource<Int>>>()
    /**
     * Localised card-type names from the string array, in array order; getCardTypeIndex looks
     * positions up here.
     */
    private val cardTypes : ArrayList<String>

    init {
        cardTypes = ArrayList()
        itemId = param["ID"] as Int
        application = param["APPLICATION"]as Application
    }

    override fun onCleared() {
        // Disposes every pending delete/enable/subsystem/card-type request so no callback writes
        // to LiveData after the screen is gone.
        disposables.clear()
        super.onCleared()
    }

    /**
     * type selects the branch: "card" or "remoteControl"; the card and remoteControl getters fetch
     * the item from device again on every access.
     */
    fun loadDetail(type : String) {
        if ("card" == type) {
            val cardCap = device.cardCap

            name.set(card.name)
            enabled.set(true)
            numberLabel.set(application.getString(R.string.business_isah_kCardNumber))
            number.set(card.seq)
            title.set(card.name)
            switchState.set(card.isEnabled())
            // The localised name is shown only when the capability allows it; an unknown stored
            // key maps to "".
            cardTypeSupported = cardCap.isSupportCardType()
            if (cardTypeSupported){
                val strCardType = card.cardType
                cardType.set(getCardTypeName(strCardType))
            }
            val types = application.resources.getStringArray(R.array.business_isah_cardType)
            // Appends on every call, so repeated loads repeat the names; indexOf still returns the
            // first match, so the index stays the same.
            cardTypes.addAll(types)
            cardTypeVisible.set(cardTypeSupported)
            if (cardTypeSupported){
                // operationVisible keeps its default true when card types are unsupported.
                operationVisible.set(isOperatingCard())
            }
            // A null subsystem list becomes [0], a single entry for subsystem 0.
            subSystems = card.subSystem ?: IntArray(1) {0}
        }else if ("remoteControl" == type){
            name.set(remoteControl.name)
            enabled.set(true)
            numberLabel.set(application.getString(R.string.business_isah_kSerialNumber))
            number.set(remoteControl.serialNo)
            title.set(remoteControl.name)
            switchState.set(remoteControl.isEnable)

            subSystems = remoteControl.subSystem ?: IntArray(1) {0}

        }
        when {
            // Example: with 4 subsystems on the device, [] shows the "no subsystem" text, a list
            // of 4 or more shows "all", and [2, 3] shows the subsystem label followed by 2, since
            // only the first id is shown.
            subSystems.isEmpty() -> subSystemText.set(application.resources.getString(R.string.business_isah_kNoAssociateSubSystem))
            subSystems.size >= device.getSubSystemListWithClone().size -> subSystemText.set(application.resources.getString(R.string.business_isah_kAllSubSystem))
            else -> {
                val id = subSystems[0]
                subSystemText.set(application.resources.getString(R.string.business_isah_kSubSystem) + id)
            }
        }

    }

    private fun isOperatingCard() : Boolean {
        // Compares against the localised name, so it matches the text stored by loadDetail and
        // setCardType.
        return cardTypeSupported && cardType.get() == application.getString(R.string.business_isah_kOperatingCard)
    }
    /**
     * Any type other than "card" or "remoteControl" starts no request and posts nothing.
     */
    fun deleteItem(type: String) {

        val deviceSerial = device.deviceSerial
        // Both business objects are built whatever the type; a card is deleted by itemId, a remote
        // control by the fetched object.
        val cardBusiness = AxiomHubBusiness(deviceSerial)
        val deviceSerial1 = device.deviceSerial
        val remoteControlBusiness = HubExpandDeviceBusiness(deviceSerial1)
        if ("card" == type) {
            // On subscribe, a loading Event precedes the one carrying true or the error message.
            disposables.add(cardBusiness.deleteCard(itemId)
                    .doOnSubscribe { operationResult.setValue(Event(Resource.loading())) }
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe({
                        operationResult.setValue(Event(Resource.success(true)))
                    }, {
                        // Every error path turns the throwable into an HTTP error and posts only
                        // its message.
                        val httpError = ErrorManager.getInstance().toBaseHttpError(it)
                        val errorMsg = httpError.errorMessage
                        operationResult.setValue(Event(Resource.error(errorMsg)))
                    }))
        } else if ("remoteControl" == type) {
            disposables.add(remoteControlBusiness.deleteRemoteControl(remoteControl)
                    .doOnSubscribe { operationResult.setValue(Event(Resource.loading())) }
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe({
                        operationResult.setValue(Event(Resource.success(true)))
                    }, {
                        val httpError = ErrorManager.getInstance().toBaseHttpError(it)
                        val errorMsg = httpError.errorMessage
                        operationResult.setValue(Event(Resource.error(errorMsg)))
                    }))
        }
    }

    /**
     * Returns 0 both for the first name and when cardType is "" or not in the list, for example
     * when card types are unsupported.
     */
    fun getCardTypeIndex() : Int{
        if (cardTypes.contains(cardType.get())){
            return cardTypes.indexOf(cardType.get())
        }
        return 0
    }
    /**
     * Reports loading on subscribe, then success or error on switchResult; switchState changes
     * only on success.
     */
    fun setEnable(type: String,enable :Boolean) {
        if ("card" == type) {
            val deviceSerial = device.deviceSerial
            val cardBusiness = AxiomHubBusiness(deviceSerial)
            disposables.add(cardBusiness.enableCard(card, enable)
                    .doOnSubscribe { switchResult.setValue(Event(Resource.loading())) }
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe({
                        switchState.set(enable)
                        switchResult.setValue(Event(Resource.success(true)))
                    }, {
                        val httpError = ErrorManager.getInstance().toBaseHttpError(it)
                        val errorMsg = httpError.errorMessage
                        switchResult.setValue(Event(Resource.error(errorMsg)))
                    }))
        } else if ("remoteControl" == type) {
            val deviceSerial = device.deviceSerial
            val remoteControlBusiness = HubExpandDeviceBusiness(deviceSerial)
            disposables.add(remoteControlBusiness.updateRemoteControlEnable(remoteControl,enable)
                    .doOnSubscribe { switchResult.setValue(Event(Resource.loading())) }
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe({
                        switchState.set(enable)
                        switchResult.setValue(Event(Resource.success(true)))
                    }, {
                        val httpError = ErrorManager.getInstance().toBaseHttpError(it)
                        val errorMsg = httpError.errorMessage
                        switchResult.setValue(Event(Resource.error(errorMsg)))
                    }))
        }
    }

    /**
     * index and desc are only echoed back: desc becomes subSystemText on success and index is
     * returned in the success Resource. The subSystems field is not changed here.
     */
    fun setSubSystem(type: String,  index : Int,param :IntArray , desc: String ) {
        if ("card" == type) {
            // Unlike the other setters, the loading event is sent at call time rather than on
            // subscribe.
            subSystemResult.setValue(Event(Resource.loading()))
            val deviceSerial = device.deviceSerial
            val cardBusiness = AxiomHubBusiness(deviceSerial)
            disposables.add(cardBusiness.setCardSubSystem(card, param)
                    .doOnSubscribe { }
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe({
                        // On error the previous subsystem text stays.
                        subSystemText.set(desc)
                        subSystemResult.setValue(Event(Resource.success(index)))
                    }, {
                        val httpError = ErrorManager.getInstance().toBaseHttpError(it)
                        val errorMsg = httpError.errorMessage
                        subSystemResult.setValue(Event(Resource.error(errorMsg)))
                    }))

        } else if ("remoteControl" == type) {
            subSystemResult.setValue(Event(Resource.loading()))
            val deviceSerial = device.deviceSerial
            val remoteControlBusiness = HubExpandDeviceBusiness(deviceSerial)

            disposables.add(remoteControlBusiness.updateRemoteControlSubSystem(remoteControl,param)
                    .doOnSubscribe { }
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe({
                        subSystemText.set(desc)
                        subSystemResult.setValue(Event(Resource.success(index)))
                    }, {
                        val httpError = ErrorManager.getInstance().toBaseHttpError(it)
                        val errorMsg = httpError.errorMessage
                        subSystemResult.setValue(Event(Resource.error(errorMsg)))
                    }))

        }
    }

    /**
     * Card-only; cardType is the localised name chosen by the user and is sent to the device as a
     * key.
     */
    fun setCardType(index: Int,cardType : String) {

        val deviceSerial = device.deviceSerial
        val cardBusiness = AxiomHubBusiness(deviceSerial)
        // A name that matches neither known type is sent as the key "".
        disposables.add(cardBusiness.setCardType(card,toCardTypeKey(cardType))
                .doOnSubscribe { cardTypeResult.setValue(Event(Resource.loading())) }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe({
                    this.cardType.set(cardType)
                    // Recomputed after the new name is stored, because isOperatingCard reads
                    // cardType.
                    operationVisible.set(isOperatingCard())
                    cardTypeResult.setValue(Event(Resource.success(index)))
                }, {
                    val httpError = ErrorManager.getInstance().toBaseHttpError(it)
                    val errorMsg = httpError.errorMessage
                    cardTypeResult.setValue(Event(Resource.error(errorMsg)))
                }))

    }
    /**
     * Inverse of getCardTypeName: localised name to device key. Because the when branches are
     * resource lookups, the match depends on the current locale's strings.
     */
    private fun toCardTypeKey( s : String) : String {
        when (s) {
            application.getString(R.string.business_isah_kOperatingCard) -> return "operateCard"
            application.getString(R.string.business_isah_kPatrolCard) -> return "patrolCard"
        }
        return ""
    }
    /**
     * Device key to localised name, for "operateCard" and "patrolCard" only; any other key yields
     * "".
     */
    private fun getCardTypeName(s: String) : String {
        when (s) {
            "operateCard" -> return application.getString(R.string.business_isah_kOperatingCard)
            "patrolCard" -> return application.getString(R.string.business_isah_kPatrolCard)
        }
        return ""

    }

    /**
     * Looked up by itemId on each use, so every method sees the device's current entry rather than
     * a copy taken at load time.
     */
    private val card : Card
        get() = device.getCard(itemId)
    /**
     * Same per-access lookup as card, through the device's remote-control lookup.
     */
    private val remoteControl : RemoteControl
        get() = device.getRemoteControl(itemId)

}
