/*
 * Drives the add-device screens for alarm hubs, alarm hosts, smart locks and video intercoms: the
 * screen fills the observable fields with scan results, calls a public method, and observes a
 * LiveData channel that receives Resource values wrapped in Event. dispatchDeviceCategory chooses
 * an add method from the device subcategory and the host's DeviceCategory. Each request runs on
 * Schedulers.io() and posts its outcome on the main thread. When a host add fails because the host
 * is armed, the add method posts to subSystemDisarmResult. handleDeviceCategory then records the
 * armed subsystems in two shared lists, disarms them and retries the add, and applySubSystemArm
 * later re-arms from the same lists. Every subscription goes into one CompositeDisposable that is
 * cleared when the ViewModel is cleared.
 */
package hik.pm.service.adddevice.presentation.add

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import hik.pm.frame.gaia.core.Gaia
import hik.pm.service.adddevice.R
import hik.pm.service.adddevice.data.ChoiceSubSystem
import hik.pm.service.adddevice.external.DeviceEntity
import hik.pm.service.adddevice.presentation.Event
import hik.pm.service.adddevice.presentation.ExModuleOrKeypad
import hik.pm.service.adddevice.presentation.Resource
import hik.pm.service.adddevice.presentation.room.RoomViewModel
import hik.pm.service.adddevice.presentation.scanner.type.AddDeviceSubCategory
import hik.pm.service.cb.visualintercom.business.defenceArea.DefenceAreaBusiness
import hik.pm.service.cb.visualintercom.business.device.DeviceBusiness
import hik.pm.service.cb.visualintercom.business.room.RoomBusiness
import hik.pm.service.cb.visualintercom.business.smartIndoor.SmartIndoorBusiness
import hik.pm.service.cd.visualintercom.entity.SmartDevice
import hik.pm.service.corebusiness.alarmhost.area.AreaBusiness
import hik.pm.service.corebusiness.alarmhost.area.HubAreaBusiness
import hik.pm.service.corebusiness.alarmhost.expanddevice.ExpandDeviceBusiness
import hik.pm.service.corebusiness.alarmhost.expanddevice.HubExpandDeviceBusiness
import hik.pm.service.corebusiness.alarmhost.host.AxiomHubBusiness
import hik.pm.service.corebusiness.alarmhost.subsystem.HubSubSystemBusiness
import hik.pm.service.corebusiness.alarmhost.subsystem.SubSystemBusiness
import hik.pm.service.corebusiness.base.error.SentinelsException
import hik.pm.service.corebusiness.smartlock.business.detector.SmartDetectorBusiness
import hik.pm.service.corebusiness.smartlock.error.SmartLockException
import hik.pm.service.coredata.alarmhost.entity.ExtensionModule
import hik.pm.service.coredata.alarmhost.entity.Keypad
import hik.pm.service.coredata.alarmhost.entity.SubSystem
import hik.pm.service.coredata.alarmhost.store.AlarmHostStore
import hik.pm.service.ezviz.device.model.DeviceCategory
import hik.pm.service.ezviz.device.model.DeviceSubCategory
import hik.pm.service.isapi.error.ErrorManager
import hik.pm.tool.utils.LogUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

/**
 * Subclasses inherit the form fields and all result channels. Every request method has the same
 * shape: post a start value, run the business call on Schedulers.io(), switch to
 * AndroidSchedulers.mainThread(), post success or error, and add the subscription to disposables.
 * The start value is assigned through LiveData.setValue, which throws off the main thread, so the
 * public methods must be called from the main thread.
 */
open class BaseRequestViewModel : ViewModel() {

    //键盘是否需要显示
    val keypadVisibility: ObservableInt = ObservableInt(View.GONE)
    //扩展模块是否需要显示
    val expandVisibility: ObservableInt = ObservableInt(View.GONE)
    //房间号是否需要显示
    val roomVisibility: ObservableInt = ObservableInt(View.GONE)

    //这里存放设备的公共扫描结果
    val deviceSerial = ObservableField<String>()
    /**
     * Sent as the device name by startDeviceAdd, addRemoteControl and addAlarmHostRemote.
     * addSmartDetector unwraps it with !!, so setting it to null makes that path throw.
     */
    val deviceName = ObservableField<String>("")//initialized as blank string

    /**
     * Every add path reads the MAC from here when it runs, so it must be filled before
     * startDeviceAdd or dispatchDeviceCategory is called. addSmartDetector unwraps it with !!.
     */
    val macAddress = ObservableField<String>("")//initialized as blank string
    val lockName = ObservableField<String>()
    //设备验证码
    val verifyCode = ObservableField<String>()
    //子系统名字
    val subSystemName = ObservableField<String>()
    //区域ID
    var areaId = -1
    //扩展模块ID
    var moduleId = -1
    // 扩展模块名字
    val moduleName = ObservableField<String>()
    // 扩展模块SerialNo
    val moduleSerial = ObservableField<String>()
    // 键盘名字
    val keypadName = ObservableField<String>()
    //选中的扩展延长或者键盘的原始Model
    var selectedModule: ExModuleOrKeypad? = null
    // 下一步是否可点击
    val nextEnabled = ObservableBoolean(false)
    //完成是否可点击
    val finishEnabled = ObservableBoolean(false)

    //******判断是设备的哪一类******//
    //Relay
    val relayEnabled = ObservableBoolean(false)
    //Repeater
    val repeaterEnabled = ObservableBoolean(false)
    //Siren
    val sirenEnabled = ObservableBoolean(false)
    //Chime(Hub)
    val chimeEnabled = ObservableBoolean(false)

    //防拆提示
    val tipVisible = ObservableBoolean(true)

    //Room响应的LiveData
    val roomListResult = MutableLiveData<Event<Resource<List<RoomViewModel>>>>()
    //Extension module响应的LiveData
    val extensionModuleResult = MutableLiveData<Event<Resource<List<ExtensionModule>>>>()
    //Keypad响应的LiveData
    val expandModuleResult = MutableLiveData<Event<Resource<List<ExModuleOrKeypad>>>>()

    val deviceListResult = MutableLiveData<Event<Resource<List<DeviceEntity>>>>()

    /**
     * Every subscription started here ends up in this container, including the status poll.
     * onCleared empties it, which disposes them all, so no callback posts to LiveData after the
     * ViewModel is gone.
     */
    val disposables = CompositeDisposable()

    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }

    /**
     * Carries the outcome of most add paths. success(null) is posted when a request starts.
     * success(false) is posted when a host add finishes, and addSmartLock finishes with
     * success(true) instead. loading(null) means the host reported itself armed and the disarm
     * flow was signalled. error carries the message to show.
     */
    val addResult = MutableLiveData<Event<Resource<Boolean>>>()

    val updateResult = MutableLiveData<Event<Resource<Boolean>>>()
    val serialResult = MutableLiveData<Event<Resource<String>>>()
    val flagResult = MutableLiveData<Resource<Boolean>>()
    val startResult = MutableLiveData<Event<Resource<Boolean>>>()
    val stopResult = MutableLiveData<Event<Resource<Boolean>>>()
    val armedResult = MutableLiveData<Event<Resource<Boolean>>>()
    // 遥控器添加结果
    val alarmResult = MutableLiveData<Event<Resource<Boolean>>>()
    val removeResult = MutableLiveData<Event<Resource<Boolean>>>()
    val deleteAllResult = MutableLiveData<Event<Resource<Boolean>>>()
    val clearResult = MutableLiveData<Event<Resource<Boolean>>>()
    // 直接添加结果（AddDeviceActivity 观察）
    val directAddResult = MutableLiveData<Event<Resource<Boolean>>>()

    //选择资源
    val allChecked = ObservableBoolean(false)
    val selectedSubSystemName = ObservableField("")
    /**
     * Read by addRemoteControl and addSiren. With [-1], every subsystem number in the store is
     * sent unchanged. A selection such as [0, 2] is sent as [1, 3]. Index 0 is read
     * unconditionally, so the array must never be empty.
     */
    var subSystemNos = intArrayOf(-1)//-1表示全选，否则使用时每个编号加一
    //子系统选择结果
    val subSystemChoices = MutableLiveData<Event<Resource<List<ChoiceSubSystem>>>>()
    //被布防的子系统
    val outArmedSys = ArrayList<SubSystem>()
    /**
     * outArmedSys and this list are filled by handleDeviceCategory before it disarms, and read
     * back by applySubSystemArm to re-arm the same subsystems. The two calls must therefore run in
     * that order on the same instance. applySubSystemArm clears both lists only after re-arming
     * succeeds.
     */
    val homeArmedSys = ArrayList<SubSystem>()
    //子系统撤防结果
    val subSystemArmResult = MutableLiveData<Event<Resource<Boolean>>>()
    //设备处于布防状态，需要先撤防
    val subSystemDisarmResult = MutableLiveData<Event<Resource<Boolean>>>()
    //子系统布防结果，恢复到未布防之前的状态
    val subSystemStatusResult = MutableLiveData<Event<Resource<Boolean>>>()
    //当前设备的设备信息
    var deviceEntity: DeviceEntity? = null
    var timeout = 32

    /**
     * Holds only the latest poll, so a terminal status can stop that poll without clearing the
     * other subscriptions in disposables.
     */
    private var statusDisposable: Disposable? = null

    companion object

    /**
     * Each SmartDevice the poll emits goes to checkConnectStatus, which stops the poll on
     * "complete" or "failed". Any other status lets polling continue. An error from the poll is
     * reported as the generic add failure.
     */
    private fun subscribeDeviceStatus(
        deviceSerial: String, hubId: Int
    ) {
        this.statusDisposable = DeviceBusiness().pollSmartDevice(deviceSerial, hubId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ checkConnectStatus(it) }, { handleAddFailed() })
        // Also registered in disposables, so onCleared stops a poll that is still running. The !!
        // holds because the assignment above has just run.
        this.disposables.add(statusDisposable!!)
    }

    /**
     * Returns true only when the status was terminal and a result has already been posted.
     * startDeviceAdd uses a false return to decide that polling is needed.
     */
    private fun checkConnectStatus(resp: SmartDevice): Boolean {
        val connectStatus = resp.connectStatus
        // A missing or blank status counts as not finished, the same as an unknown value.
        if (TextUtils.isEmpty(connectStatus)) {
            return false
        }
        // Matching is exact and case-sensitive. Any status other than these two literals returns
        // false and posts nothing.
        return when (connectStatus) {
            "complete" -> {
                handleAddComplete()
                true
            }
            "failed" -> {
                handleAddFailed()
                true
            }
            else -> false
        }
    }

    /**
     * Loads the room list for the serial and converts it with RoomViewModelMapper. Only
     * subscribeOn is set here, so the caller chooses the observe thread, as loadRooms does.
     */
    private fun getRoomObservable(
        serial: String
    ): Observable<ArrayList<RoomViewModel>> =
            RoomBusiness().getRooms(serial)
                    .map(RoomViewModelMapper)
                    .subscribeOn(Schedulers.io())

    /**
     * Guard types 1 and 2 both count as out-armed. Type 3 is handled by checkHomeArmed, and any
     * other value is left out of both armed lists.
     */
    private fun checkArmed(system: SubSystem): Boolean {
        return system.subSystemGuardType == 1 || system.subSystemGuardType == 2
    }

    private fun checkHomeArmed(system: SubSystem): Boolean {
        return system.subSystemGuardType == 3
    }

    /**
     * Compares the code from ErrorManager's converted error with the literal "armedStatus". A
     * match is what sends a hub add failure into the disarm flow instead of an error result.
     */
    private fun checkArmedStatus(code: String): Boolean {
        return "armedStatus" == code
    }

    /**
     * Stops the poll first, so no later emission can post a second result, then posts
     * success(false), the finished value used by the add paths.
     */
    private fun handleAddComplete() {
        disposeStatusSubscription()
        addResult.value = Event(Resource.success(false))
    }

    /**
     * Also reached from a poll error, so the message comes from the string resource through Gaia's
     * application context, not from the throwable.
     */
    private fun handleAddFailed() {
        disposeStatusSubscription()
        addResult.value = Event(
                Resource.error(
                        Gaia.getAppContext().getString(R.string.service_ad_AddFail),
                        null
                )
        )
    }

    /**
     * Does nothing when no poll was started or it is already disposed. The entry stays in
     * disposables, and disposing it again when that container is cleared has no further effect.
     */
    private fun disposeStatusSubscription() {
        statusDisposable?.let {
            if (!it.isDisposed) it.dispose()
        }
    }

    /**
     * Posts success(null), then requests the smart device using the MAC, name and areaId fields.
     * If the returned connect status is not terminal yet, it starts polling. A failure of this
     * first request posts the throwable's own message, without ErrorManager conversion.
     */
    fun startDeviceAdd(
            deviceSerial: String
    ) {
        addResult.value = Event(Resource.success(null))
        val deviceBusiness = DeviceBusiness()
        disposables.add(
                deviceBusiness.getSmartDevice(deviceSerial, macAddress.get(), deviceName.get(), areaId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ smartDevice ->
                            if (!checkConnectStatus(smartDevice)) {
                                // The returned smartDevice.id is passed as the hubId argument of
                                // pollSmartDevice. Polling starts only when checkConnectStatus
                                // returned false, meaning it has posted nothing.
                                subscribeDeviceStatus(deviceSerial, smartDevice.id)
                            }
                        }, { addResult.value = Event(Resource.error(it.message, null)) })
        )
    }

    /**
     * Sends the new lock name through modifyDevice and finishes with success(true), unlike the
     * host add paths, which finish with success(false). A SentinelsException supplies its own
     * message, and any other throwable posts the fixed failure text.
     */
    fun addSmartLock(deviceSerial: String, lockName: String) {
        addResult.value = Event(Resource.success(null))
        val intercomBusiness = SmartIndoorBusiness(deviceSerial)
        val disposable = intercomBusiness.modifyDevice(deviceSerial, lockName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { addResult.value = Event(Resource.success(true)) },
                        {
                            if (it is SentinelsException) {
                                addResult.value = Event(Resource.error(it.error.errorMessage, null))
                            } else addResult.value = Event(Resource.error("添加失败", null))
                        }
                )
        disposables.add(disposable)
    }

    // 获取房间列表
    fun loadRooms(deviceSerial: String) {
        roomListResult.value = Event(Resource.loading(null))
        val business = SmartIndoorBusiness(deviceSerial)
        // The capability request must succeed before the rooms are requested. Its result is
        // discarded, and only the room list reaches roomListResult. A failure in either step posts
        // that throwable's message.
        val d = business.getCapabilityWithZones()
                .flatMap { getRoomObservable(deviceSerial) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { rooms -> roomListResult.value = Event(Resource.success(rooms)) },
                        { roomListResult.value = Event(Resource.error(it.message, null)) }
                )
        disposables.add(d)
    }

    /**
     * Fetches the hub's extension modules and posts success only for a non-empty list. A null or
     * empty list posts dismiss(null) instead of an empty success.
     */
    fun loadExtensionModules(deviceSerial: String) {
        extensionModuleResult.value = Event(Resource.loading(null))
        val axiomHubBusiness = AxiomHubBusiness(deviceSerial)
        disposables.add(
                axiomHubBusiness.extensionModules
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                { modules ->
                                    //这里的Modules可能为null
                                    if (modules != null && modules.isNotEmpty()) {
                                        extensionModuleResult.value =
                                                Event(Resource.success(modules))
                                    } else {
                                        extensionModuleResult.value =
                                                Event(Resource.dismiss(null))
                                    }
                                },
                                {
                                    // ErrorManager converts any throwable into an error object,
                                    // and its errorMessage is what gets posted. The throwable's
                                    // type is not inspected here.
                                    val error = ErrorManager.getInstance().toBaseHttpError(it)
                                    extensionModuleResult.value =
                                            Event(Resource.error(error.errorMessage, null))
                                }
                        )
        )
    }

    /**
     * Refreshes host status, then reads the subsystem list from AlarmHostStore in the main-thread
     * callback and builds the choices. The list always starts with an entry numbered -1, matching
     * the -1 convention of subSystemNos, followed by one entry per subsystem.
     */
    fun loadSubSystemChoices(deviceSerial: String, context: Context) {
        subSystemChoices.value = Event(Resource.loading(null))
        val business = AxiomHubBusiness(deviceSerial)
        // 1. 刷新设备状态
        val d = business.refreshStatus()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            // 2. 执行完之后从Store中获取子系统的列表
                            val store = AlarmHostStore.getInstance()
                            val device = store.getDevice(deviceSerial)
                            // Entries keep the store's order. With subsystems 1 and 2 stored, the
                            // posted list is [-1 (all), 1, 2]. getDevice must return a device for
                            // this serial, otherwise this line throws inside the callback.
                            val subSystems = device.subSystemListWithClone
                            // 3. 封装
                            val choices = ArrayList<ChoiceSubSystem>()
                            // context is used only for the label of the all entry, and the
                            // callback keeps it until the refresh finishes.
                            val allStr = context.getString(R.string.service_ad_kAll)
                            val all = ChoiceSubSystem(-1, allStr)
                            choices.add(all)
                            for (system in subSystems) {
                                val subSystemNo = system.subSystemNo
                                // Labels join the fixed prefix with the subsystem number; no name
                                // supplied by the device is used.
                                val name = "子系统" + system.subSystemNo
                                choices.add(ChoiceSubSystem(subSystemNo, name))
                            }
                            // 4. 通知UI
                            subSystemChoices.value = Event(Resource.success(choices))
                        },
                        {
                            val error = ErrorManager.getInstance().toBaseHttpError(it)
                            subSystemChoices.value =
                                    Event(Resource.error(error.errorMessage, null))
                        }
                )
        disposables.add(d)
    }

    // 直接从缓存中获取子系统列表
    fun buildSubSystemChoices(deviceSerial: String, context: Context)
            : List<ChoiceSubSystem> =
            AlarmHostStore.getInstance().getDevice(deviceSerial)
                    .subSystemListWithClone
                    .map {
                        // Produces the same entries as loadSubSystemChoices, but synchronously
                        // from whatever the store already holds and without the leading all entry.
                        // The store must contain the device, otherwise the chain throws.
                        val subSystemNo = it.subSystemNo
                        val name = "子系统" + it.subSystemNo
                        ChoiceSubSystem(subSystemNo, name)
                    }

    /**
     * Returns an array in the set's iteration order.
     */
    fun toIntArray(set: Set<Int>) = set.toIntArray()

    // 设备全部子系统的编号
    fun buildSubSystemNos(deviceSerial: String): IntArray {
        // Returns the store's subsystem numbers unchanged. This is the value sent when
        // subSystemNos is [-1]. Like buildSubSystemChoices, it throws if the store has no device
        // for the serial.
        val device = AlarmHostStore.getInstance().getDevice(deviceSerial)
        return device.subSystemListWithClone.map { it.subSystemNo }.toIntArray()
    }

    /**
     * Adds one to each selected number, so [0, 2] becomes [1, 3].
     */
    private fun incrementSubSystemNos(deviceSerial: String): IntArray {
        return subSystemNos.map { it + 1 }.toIntArray()
    }

    /**
     * Fetches extension modules and keypads concurrently, each on its own io subscription. zip
     * emits only after both sources have emitted and merges them with KeypadListCombiner. An error
     * from either source fails the whole request with a single error result.
     */
    @SuppressLint("CheckResult")
    fun getKeypadList(deviceSerial: String) {
        expandModuleResult.value = Event(Resource.loading(null))
        val business = HubExpandDeviceBusiness(deviceSerial)
        val modules = business.fetchExtensionModulesByAddress()
                .subscribeOn(Schedulers.io())
        val keypads = business.fetchKeypadsByAddress()
                .subscribeOn(Schedulers.io())
        val d = Observable.zip(modules, keypads, KeypadListCombiner)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { expandModuleResult.value = Event(Resource.success(it)) },
                        {
                            val error = ErrorManager.getInstance().toBaseHttpError(it)
                            expandModuleResult.value = Event(Resource.error(error.errorMessage, null))
                        }
                )
        disposables.add(d)
    }

    //----------------Handle Device Category-----------------//

    // 添加防区
    private fun addHubArea(
            deviceSerial: String,
            category: AddDeviceSubCategory,
            entity: DeviceEntity?
    ) {
        // Returns without posting anything when the store has no device or the device has no
        // ability data, so addResult keeps its previous value.
        val store = AlarmHostStore.getInstance()
        val alarmHostAbility = store.getDevice(deviceSerial)?.alarmHostAbility ?: return
        // Hosts that report extension-module support use the linkage call, which also sends
        // moduleId. Moduleless hosts send only the MAC.
        val isLinkage = alarmHostAbility.isSptExtensionModule
        val business = HubAreaBusiness(deviceSerial)
        if (!isLinkage) {
            addResult.value = Event(Resource.success(null))
            val disposable = business.addDetector(1, macAddress.get())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            {
                                addResult.value = Event(Resource.success(false))
                            },
                            {
                                // When the converted code matches armedStatus, addResult goes to
                                // loading(null) and subSystemDisarmResult gets success(true). A
                                // later handleDeviceCategory call disarms the host and, through
                                // dispatchDeviceCategory, runs this method again.
                                val e = ErrorManager.getInstance().toBaseHttpError(it)
                                val statusCode = e.errorCode
                                if (checkArmedStatus(statusCode)) {
                                    addResult.value = Event(Resource.loading(null))
                                    subSystemDisarmResult.value = Event(Resource.success(true))
                                } else {
                                    addResult.value = Event(Resource.error(e.errorMessage, null))
                                }
                            }
                    )

            disposables.add(disposable)
        } else {
            // Same start value as the other branch. The two branches differ only in the business
            // call and in whether moduleId is sent.
            addResult.value = Event(Resource.success(null))
            val disposable = business.addDetectorWithLinkage(1, macAddress.get(), moduleId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            {
                                addResult.value = Event(Resource.success(false))
                            },
                            {
                                val e = ErrorManager.getInstance().toBaseHttpError(it)
                                val statusCode = e.errorCode
                                if (checkArmedStatus(statusCode)) {
                                    addResult.value = Event(Resource.loading(null))
                                    subSystemDisarmResult.value =
                                            Event(Resource.success(true))
                                } else {
                                    addResult.value =
                                            Event(Resource.error(e.errorMessage, null))
                                }
                            }
                    )
            disposables.add(disposable)
        }
    }

    /**
     * Posts success(null) and pairs the detector through AreaBusiness, finishing with
     * success(false).
     */
    private fun addAlarmHostArea(deviceSerial: String) {
        addResult.value = Event(Resource.success(null))
        val business = AreaBusiness(deviceSerial)
        // This host pairs with 0 where the hub calls pass 1. Other failures post a generic
        // failure.
        val disposable = business.pairDetector(0, macAddress.get())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { addResult.value = Event(Resource.success(false)) },
                        {
                            // Alarm-host paths do not convert errors through ErrorManager. Only a
                            // SentinelsException is examined, and its error code 1205 takes the
                            // role that armedStatus plays on the hub, leading to loading(null)
                            // plus subSystemDisarmResult.
                            if (it is SentinelsException) {
                                if (it.error.errorCode == 1205) {
                                    addResult.value = Event(Resource.loading(null))
                                    subSystemDisarmResult.value = Event(Resource.success(true))
                                } else addResult.value = Event(Resource.error(it.error.errorMessage, null))
                            } else {
                                // Any throwable that is not a SentinelsException posts the fixed
                                // failure text.
                                addResult.value = Event(Resource.error("添加失败", null))
                            }
                        }
                )
        disposables.add(disposable)
    }

    /**
     * Adding to a video intercom takes two steps. addDefenceArea emits a Boolean: false posts the
     * fixed failure text, and true triggers refreshDefenceAreas, which posts the finished value.
     * No disarm handling applies on this path.
     */
    private fun addVideoIntercom(deviceSerial: String) {
        addResult.value = Event(Resource.success(null))
        val disposable = DefenceAreaBusiness(deviceSerial).addDefenceArea(macAddress.get())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            if (!it) {
                                addResult.value =
                                        Event(Resource.error("添加失败", null))
                            } else {
                                refreshDefenceAreas(deviceSerial)
                            }
                        },
                        {
                            if (it is SentinelsException) {
                                addResult.value = Event(Resource.error(it.error.errorMessage, null))
                            } else addResult.value = Event(Resource.error("添加失败", null))
                        }
                )
        disposables.add(disposable)
    }

    // 刷新防区列表
    private fun refreshDefenceAreas(deviceSerial: String) {
        // The reloaded list itself is ignored. The reload completing is what posts success(false),
        // and a reload failure is reported on addResult as an add failure.
        val disposable = DefenceAreaBusiness(deviceSerial).getDefenceAreaList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { addResult.value = Event(Resource.success(false)) },
                        {
                            if (it is SentinelsException) {
                                addResult.value = Event(Resource.error(it.error.errorMessage, null))
                            } else addResult.value = Event(Resource.error("添加失败", null))
                        }
                )
        disposables.add(disposable)
    }

    //向智能锁添加探测器
    private fun addSmartDetector(
            serialNo: String,
            smartLockSerial: String
    ) {
        // Sends the entity's serial, the lock serial, the MAC and the name to
        // SmartDetectorBusiness. The !! unwraps below run after the start value has been posted,
        // and throw on the calling thread if either field was set to null.
        addResult.value = Event(Resource.success(null))
        val business = SmartDetectorBusiness()
        val mac = macAddress.get()!!
        val name = deviceName.get()!!
        val disposable = business.addSensor(serialNo, smartLockSerial, mac, name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { addResult.value = Event(Resource.success(false)) },
                        {
                            // This path checks for SmartLockException rather than
                            // SentinelsException, and no disarm flow is offered.
                            if (it is SmartLockException) {
                                addResult.value = Event(Resource.error(it.error.errorMessage, null))
                            } else addResult.value = Event(Resource.error("添加失败", null))
                        }
                )
        disposables.add(disposable)
    }

    private fun addRemoteControl(
            deviceSerial: String
    ) {
        // Remote controls on the hub report on alarmResult, not addResult. This includes the armed
        // case, where alarmResult receives loading(null).
        alarmResult.value = Event(Resource.success(null))
        val business = HubExpandDeviceBusiness(deviceSerial)
        var expandAddress = -1
        var keypadAddress = -1
        val module = selectedModule
        // With no selection, both addresses stay -1. A keypad selection with index 3 sends expand
        // -1 and keypad 3. An extension-module selection with index 3 sends expand 3 and keypad
        // -1. Any type other than EXMODULE is treated as a keypad.
        if (module != null) {
            if (module.type != ExModuleOrKeypad.EX_TYPE.EXMODULE) {
                keypadAddress = module.index
                expandAddress = -1
            } else {
                expandAddress = module.index
                keypadAddress = -1
            }
        }
        // The last argument follows subSystemNos: every stored subsystem number for [-1],
        // otherwise each selected number plus one.
        val disposed = business.addRemoteControlWithSubSystemAndLinkage(
                1,
                macAddress.get(),
                deviceName.get(),
                expandAddress,
                keypadAddress,
                if (subSystemNos[0] == -1) buildSubSystemNos(deviceSerial) else incrementSubSystemNos(deviceSerial))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            // success(false) on alarmResult marks the remote control as added.
                            alarmResult.value = Event(Resource.success(false))
                        },
                        {
                            val e = ErrorManager.getInstance().toBaseHttpError(it)
                            val statusCode = e.errorCode
                            if (checkArmedStatus(statusCode)) {
                                alarmResult.value =
                                        Event(Resource.loading(null))
                                subSystemDisarmResult.value =
                                        Event(Resource.success(true))
                            } else {
                                alarmResult.value =
                                        Event(Resource.error(e.errorMessage, null))
                            }
                        }
                )

        disposables.add(disposed)
    }

    private fun addAlarmHostRemote(
            isUrgent: Boolean,
            deviceSerial: String
    ) {
        // dispatchDeviceCategory sets isUrgent for the urgent alarm box subcategory. Urgent adds
        // report on alarmResult, and all others report on addResult.
        if (isUrgent) {
            alarmResult.value = Event(Resource.success(null))
        } else {
            addResult.value = Event(Resource.success(null))
        }
        // ExpandDeviceBusiness serves alarm hosts, whereas the hub paths use
        // HubExpandDeviceBusiness.
        val business = ExpandDeviceBusiness(deviceSerial)
        val disposable = business.addRemoteControl(1, macAddress.get(), deviceName.get())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            if (isUrgent) {
                                alarmResult.value = Event(Resource.success(false))
                            } else {
                                addResult.value = Event(Resource.success(false))
                            }
                        },
                        {
                            if (it is SentinelsException) {
                                if (isUrgent) {
                                    alarmResult.value = Event(Resource.error(it.error.errorMessage, null))
                                } else {
                                    // Only non-urgent adds enter the disarm flow on code 1205. An
                                    // urgent add with that code posts its message as an error on
                                    // alarmResult.
                                    if (it.error.errorCode == 1205) {
                                        addResult.value = Event(Resource.loading(null))
                                        subSystemDisarmResult.value = Event(Resource.success(true))
                                    } else addResult.value =
                                            Event(Resource.error(it.error.errorMessage, null))
                                }
                            } else {
                                if (isUrgent) alarmResult.value =
                                        Event(Resource.error("添加失败", null))
                                else addResult.value = Event(Resource.error("添加失败", null))
                            }
                        }
                )
        disposables.add(disposable)
    }

    /**
     * Same structure as addHubArea. The repeater is added through the plain call, or through the
     * linkage call with moduleId when the host supports extension modules.
     */
    private fun addRepeater(deviceSerial: String) {
        addResult.value = Event(Resource.success(null))
        val business = HubExpandDeviceBusiness(deviceSerial)
        val store = AlarmHostStore.getInstance()
        // Returns early when the store lacks the device or its ability data.
        val alarmHostAbility = store.getDevice(deviceSerial)?.alarmHostAbility ?: return
        val isLinkage = alarmHostAbility.isSptExtensionModule
        if (!isLinkage) {
            val disposable = business.addWirelessRepeater(macAddress.get())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            { addResult.value = Event(Resource.success(false)) },
                            {
                                val e = ErrorManager.getInstance().toBaseHttpError(it)
                                val statusCode = e.errorCode
                                if (checkArmedStatus(statusCode)) {
                                    addResult.value = Event(Resource.loading(null))
                                    subSystemDisarmResult.value =
                                            Event(Resource.success(true))
                                } else {
                                    addResult.value =
                                            Event(Resource.error(e.errorMessage, null))
                                }
                            }
                    )

            disposables.add(disposable)
        } else {

            // Linkage variant: moduleId is still -1 here unless the screen assigned a module.
            val disposable = business.addWirelessRepeaterWithLinkage(macAddress.get(), moduleId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            { addResult.value = Event(Resource.success(false)) },
                            {
                                val e = ErrorManager.getInstance().toBaseHttpError(it)
                                val statusCode = e.errorCode
                                if (checkArmedStatus(statusCode)) {
                                    addResult.value = Event(Resource.loading(null))
                                    subSystemDisarmResult.value =
                                            Event(Resource.success(true))
                                } else {
                                    addResult.value =
                                            Event(Resource.error(e.errorMessage, null))
                                }
                            }
                    )

            disposables.add(disposable)
        }
    }

    /**
     * Alarm-host counterpart of addRepeater. There is no ability lookup or linkage variant, and
     * errors follow the SentinelsException and code 1205 rule of the other alarm-host paths.
     */
    private fun addAlarmHostRepeater(deviceSerial: String) {
        addResult.value = Event(Resource.success(null))
        val business = ExpandDeviceBusiness(deviceSerial)
        val disposable = business.addWirelessRepeater(macAddress.get())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { addResult.value = Event(Resource.success(false)) },
                        {
                            if (it is SentinelsException) {
                                if (it.error.errorCode == 1205) {
                                    addResult.value = Event(Resource.loading(null))
                                    subSystemDisarmResult.value = Event(Resource.success(true))
                                } else addResult.value = Event(Resource.error(it.error.errorMessage, null))
                            } else {
                                addResult.value = Event(Resource.error("添加失败", null))
                            }
                        }
                )
        disposables.add(disposable)
    }

    /**
     * Adds a wireless output module with the same plain-or-linkage choice as addRepeater. The
     * ability lookup runs before the start value is posted, so a missing host posts nothing.
     */
    private fun addRelay(deviceSerial: String) {
        val store = AlarmHostStore.getInstance()
        val alarmHostAbility = store.getDevice(deviceSerial)?.alarmHostAbility ?: return
        val isLinkage = alarmHostAbility.isSptExtensionModule
        addResult.value = Event(Resource.success(null))
        val business = HubExpandDeviceBusiness(deviceSerial)
        if (!isLinkage) {
            val disposable = business.addWirelessOutputModule(macAddress.get())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            { addResult.value = Event(Resource.success(false)) },
                            {
                                val e = ErrorManager.getInstance().toBaseHttpError(it)
                                val statusCode = e.errorCode
                                if (checkArmedStatus(statusCode)) {
                                    addResult.value = Event(Resource.loading(null))
                                    subSystemDisarmResult.value =
                                            Event(Resource.success(true))
                                } else {
                                    addResult.value =
                                            Event(Resource.error(e.errorMessage, null))
                                }
                            }
                    )

            disposables.add(disposable)
        } else {
            val disposable = business.addWirelessOutputModuleWithLinkage(macAddress.get(), moduleId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            { addResult.value = Event(Resource.success(false)) },
                            {
                                val e = ErrorManager.getInstance().toBaseHttpError(it)
                                val statusCode = e.errorCode
                                if (checkArmedStatus(statusCode)) {
                                    addResult.value = Event(Resource.loading(null))
                                    subSystemDisarmResult.value =
                                            Event(Resource.success(true))
                                } else {
                                    addResult.value =
                                            Event(Resource.error(e.errorMessage, null))
                                }
                            }
                    )

            disposables.add(disposable)
        }
    }

    /**
     * Alarm-host relay add through addOutputModule, with the same error handling as
     * addAlarmHostRepeater.
     */
    private fun addAlarmHostRelay(deviceSerial: String) {
        addResult.value = Event(Resource.success(null))
        val business = ExpandDeviceBusiness(deviceSerial)
        val disposable = business.addOutputModule(macAddress.get())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { addResult.value = Event(Resource.success(false)) },
                        {
                            if (it is SentinelsException) {
                                if (it.error.errorCode == 1205) {
                                    addResult.value = Event(Resource.loading(null))
                                    subSystemDisarmResult.value = Event(Resource.success(true))
                                } else addResult.value = Event(Resource.error(it.error.errorMessage, null))
                            } else {
                                addResult.value = Event(Resource.error("添加失败", null))
                            }
                        }
                )
        disposables.add(disposable)
    }

    /**
     * The ability lookup acts only as a guard here. The siren is always added through the
     * linkage-and-subsystem call, which sends moduleId and the target subsystem numbers.
     */
    private fun addSiren(deviceSerial: String) {
        val store = AlarmHostStore.getInstance()
        val alarmHostAbility = store.getDevice(deviceSerial)?.alarmHostAbility ?: return
        alarmHostAbility.isSptExtensionModule
        // With subSystemNos [-1] and stored subsystems 1, 2 and 3, the siren targets [1, 2, 3].
        // With [1], it targets [2].
        val targetSubSystemNos = if (subSystemNos[0] == -1) {
            buildSubSystemNos(deviceSerial)
        } else {
            incrementSubSystemNos(deviceSerial)
        }
        addResult.value = Event(Resource.success(null))
        val business = HubExpandDeviceBusiness(deviceSerial)
        val disposable = business
                .addWirelessSirenWithLinkageAndSubSystem(macAddress.get(), moduleId, targetSubSystemNos)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { addResult.value = Event(Resource.success(false)) },
                        {
                            val e = ErrorManager.getInstance().toBaseHttpError(it)
                            val statusCode = e.errorCode
                            if (checkArmedStatus(statusCode)) {
                                addResult.value = Event(Resource.loading(null))
                                subSystemDisarmResult.value = Event(Resource.success(true))
                            } else {
                                addResult.value = Event(Resource.error(e.errorMessage, null))
                            }
                        }
                )
        disposables.add(disposable)
    }

    /**
     * Alarm-host siren add: only the MAC is sent, with no module or subsystem data, and errors
     * follow the code 1205 rule.
     */
    private fun addAlarmHostSiren(deviceSerial: String) {
        addResult.value = Event(Resource.success(null))
        val business = ExpandDeviceBusiness(deviceSerial)
        val disposable = business.addWirelessSiren(macAddress.get())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { addResult.value = Event(Resource.success(false)) },
                        {
                            if (it is SentinelsException) {
                                if (it.error.errorCode == 1205) {
                                    addResult.value = Event(Resource.loading(null))
                                    subSystemDisarmResult.value = Event(Resource.success(true))
                                } else addResult.value = Event(Resource.error(it.error.errorMessage, null))
                            } else {
                                addResult.value = Event(Resource.error("添加失败", null))
                            }
                        }
                )
        disposables.add(disposable)
    }

    private fun addCardReader(
            deviceSerial: String
    ) {
        val store = AlarmHostStore.getInstance()
        val alarmHostAbility = store.getDevice(deviceSerial)?.alarmHostAbility ?: return
        val isSptCardReader = alarmHostAbility.isSptCardReader
        addResult.value = Event(Resource.success(null))
        val business = HubExpandDeviceBusiness(deviceSerial)
        // Card reader support is a precondition. With the flag false, this throws
        // IllegalArgumentException on the calling thread, after success(null) was posted and
        // before any request starts.
        if (!isSptCardReader) {
            throw IllegalArgumentException("不会走到该分支，前面已经判断过")
        }
        val disposable = business.addWirelessCardReader(macAddress.get())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { addResult.value = Event(Resource.success(false)) },
                        {
                            val e = ErrorManager.getInstance().toBaseHttpError(it)
                            val statusCode = e.errorCode
                            if (checkArmedStatus(statusCode)) {
                                addResult.value = Event(Resource.loading(null))
                                subSystemDisarmResult.value =
                                        Event(Resource.success(true))
                            } else {
                                addResult.value =
                                        Event(Resource.error(e.errorMessage, null))
                            }
                        }
                )

        disposables.add(disposable)
    }

    private fun addKeypad(deviceSerial: String) {
        val store = AlarmHostStore.getInstance()
        val alarmHostAbility = store.getDevice(deviceSerial)?.alarmHostAbility ?: return
        val isSptKeypad = alarmHostAbility.isSptKeypad
        addResult.value = Event(Resource.success(null))
        val business = HubExpandDeviceBusiness(deviceSerial)
        // Keypad support is a precondition in the same way: a false flag throws here after the
        // start value, and no request is made.
        if (!isSptKeypad) {
            throw IllegalArgumentException("不会走到该分支，前面已经判断过")
        }
        val disposable = business.addWirelessKeypad(macAddress.get())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { addResult.value = Event(Resource.success(false)) },
                        {
                            val e = ErrorManager.getInstance().toBaseHttpError(it)
                            val statusCode = e.errorCode
                            if (checkArmedStatus(statusCode)) {
                                addResult.value = Event(Resource.loading(null))
                                subSystemDisarmResult.value =
                                        Event(Resource.success(true))
                            } else {
                                addResult.value =
                                        Event(Resource.error(e.errorMessage, null))
                            }
                        }
                )

        disposables.add(disposable)
    }

    // 先撤防已布防的子系统，再继续添加设备
    fun handleDeviceCategory(
            deviceSerial: String,
            addDeviceSubCategory: AddDeviceSubCategory,
            entity: DeviceEntity?
    ) {
        // Both lists are emptied first, so each call starts from the host's current state. They
        // are refilled inside the Rx chain on the io thread and read later on the main thread by
        // applySubSystemArm.
        outArmedSys.clear()
        homeArmedSys.clear()
        // entity must be non-null (!!) even though the parameter type allows null. Host categories
        // other than these two do nothing and post no result.
        when (entity!!.category) {
            DeviceCategory.AXIOM_HUB_ALARM_HOST -> {
                // Only the hub branch posts success(null) as a start value on subSystemArmResult.
                subSystemArmResult.value = Event(Resource.success(null))
                val axiomHubBusiness = AxiomHubBusiness(deviceSerial)
                val subSystemBusiness = HubSubSystemBusiness(deviceSerial)
                // Chain: refresh host status, sort the stored device's subsystems into the two
                // lists, and disarm all of them in one disarmList call. On success it posts
                // success(true) and calls dispatchDeviceCategory with the same subcategory and
                // entity, so the original add is tried again.
                val disposable = axiomHubBusiness.refreshStatus()
                        .map { _ ->
                            val store = AlarmHostStore.getInstance()
                            val device = store.getDevice(deviceSerial)
                            // Only enabled subsystems are considered. Subsystems whose guard type
                            // matches neither check are skipped.
                            val subSystems = device.enableSubSystemList
                            // 记录外出布防和留守布防的子系统
                            subSystems.forEach {
                                when {
                                    checkArmed(it) -> outArmedSys.add(it)
                                    checkHomeArmed(it) -> homeArmedSys.add(it)
                                }
                            }
                        }
                        .flatMap {
                            // 撤防所有已布防的子系统
                            val list = ArrayList<SubSystem>()
                            // Out-armed entries come before home-armed ones in the request. When
                            // nothing was armed, an empty list is still passed to disarmList.
                            list.addAll(outArmedSys)
                            list.addAll(homeArmedSys)
                            subSystemBusiness.disarmList(list)
                        }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                {
                                    // success(true) is posted before dispatch, so observers see
                                    // the disarm finish before the retried add posts its own start
                                    // value on addResult.
                                    subSystemArmResult.value = Event(Resource.success(true))
                                    // 继续添加设备
                                    dispatchDeviceCategory(addDeviceSubCategory, entity)
                                },
                                {
                                    // A failure in the refresh, the store read or the disarm ends
                                    // here. No add is retried, and the lists keep whatever was
                                    // recorded.
                                    val e = ErrorManager.getInstance().toBaseHttpError(it)
                                    subSystemArmResult.value =
                                            Event(Resource.error(e.errorMessage, null))
                                }
                        )
                disposables.add(disposable)
            }
            DeviceCategory.ALARM_HOST -> {
                // The alarm host branch fetches subsystems instead of refreshing status, and
                // disarms only one subsystem.
                val business = SubSystemBusiness(deviceSerial)
                val disposable = business.fetchSubSystems()
                        .map { _ ->
                            val store = AlarmHostStore.getInstance()
                            val device = store.getDevice(deviceSerial)
                            val subSystems = device.enableSubSystemList
                            subSystems.forEach {
                                when {
                                    checkArmed(it) -> outArmedSys.add(it)
                                    checkHomeArmed(it) -> homeArmedSys.add(it)
                                }
                            }
                        }
                        .flatMap {
                            // Picks the first out-armed subsystem, otherwise the first home-armed
                            // one, otherwise number 1. For example, out [] and home [2, 4] disarms
                            // only subsystem 2.
                            var subSystemNo = 1
                            if (!outArmedSys.isEmpty()) {
                                subSystemNo = outArmedSys[0].subSystemNo
                            } else if (!homeArmedSys.isEmpty())
                                subSystemNo = homeArmedSys[0].subSystemNo
                            business.disarm(subSystemNo)
                        }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                {
                                    subSystemArmResult.value = Event(Resource.success(true))
                                    // 继续添加设备
                                    dispatchDeviceCategory(addDeviceSubCategory, entity)
                                },
                                {
                                    // This failure posts an error without passing on the
                                    // throwable's message, unlike the hub branch.
                                    subSystemArmResult.value = Event(Resource.error("", null))
                                }
                        )
                disposables.add(disposable)
            }
            else -> {
            }
        }
    }

    /**
     * Re-arms what handleDeviceCategory disarmed. It reads the two lists and the deviceEntity
     * field, which the caller must have set (!!). Any other category throws
     * IllegalArgumentException before a request starts.
     */
    fun applySubSystemArm(deviceSerial: String) {
        val disposable = when (deviceEntity!!.category) {
            DeviceCategory.AXIOM_HUB_ALARM_HOST -> {
                val business = HubSubSystemBusiness(deviceSerial)
                subSystemStatusResult.value = Event(Resource.success(null))
                when {
                    // Only home-armed entries: arm stay. Only out-armed entries: arm away. When
                    // both hold entries, away runs first and then stay. The else branch is also
                    // taken when both lists are empty.
                    outArmedSys.isNullOrEmpty() && !homeArmedSys.isNullOrEmpty() ->
                        business.armStayList(homeArmedSys)
                    !outArmedSys.isNullOrEmpty() && homeArmedSys.isNullOrEmpty() ->
                        business.armAwayList(outArmedSys)
                    else -> {
                        // flatMap makes the stay request wait for the away request. An away
                        // failure skips the stay request and goes straight to the error handler.
                        business.armAwayList(outArmedSys)
                                .flatMap { _ ->
                                    business.armStayList(homeArmedSys)
                                }
                    }
                }
            }
            DeviceCategory.ALARM_HOST -> {
                val business = SubSystemBusiness(deviceSerial)
                subSystemStatusResult.value = Event(Resource.success(null))
                when {
                    // The alarm host re-arms a single subsystem, mirroring the single disarm: the
                    // first out-armed one with armOut, otherwise the first home-armed one with
                    // armHome, otherwise armHome on 1.
                    !outArmedSys.isNullOrEmpty() ->
                        business.armOut(outArmedSys[0].subSystemNo)
                    !homeArmedSys.isNullOrEmpty() ->
                        business.armHome(homeArmedSys[0].subSystemNo)
                    else -> business.armHome(1)
                }
            }
            else -> throw IllegalArgumentException("不会发生")
        }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            // The lists are cleared only on success, so after a failure a repeated
                            // call re-arms the same subsystems.
                            outArmedSys.clear()
                            homeArmedSys.clear()
                            // success(false) marks the re-arm as finished; success(null) was the
                            // start value posted above.
                            subSystemStatusResult.value = Event(Resource.success(false))
                        },
                        {
                            val e = ErrorManager.getInstance().toBaseHttpError(it)
                            subSystemStatusResult.value = Event(Resource.error(e.errorMessage, null))
                        }
                )
        disposables.add(disposable)
    }

    //----------------End Handle Device Category-----------------//

    fun dispatchDeviceCategory(
            addDeviceSubCategory: AddDeviceSubCategory,
            entity: DeviceEntity?
    ) {
        // A null entity returns without posting any result.
        if (entity == null) return
        val deviceCategory = entity.category
        val subCategory = entity.subCategory
        // Dispatch has two levels: addDeviceSubCategory picks the kind of device, and
        // entity.category, the host it joins, picks the business call.
        when (addDeviceSubCategory) {
            // All detector-like subcategories share one path, keyed only on the host category.
            // Host categories not listed below fall through and post nothing.
            AddDeviceSubCategory.DOOR_CONTACT,
            AddDeviceSubCategory.PANIC_BUTTON,
            AddDeviceSubCategory.INFRARED_DETECTOR,// 紅外探測器
            AddDeviceSubCategory.DISPLACEMENT_DETECTOR, //位移探頭
            AddDeviceSubCategory.GAS_SENSOR_DETECTOR,// 可燃氣體探測器
            AddDeviceSubCategory.SMOKE_DETECTOR, // 煙感
            AddDeviceSubCategory.WATER_DETECTOR, // 水漬
            AddDeviceSubCategory.TEMPERATURE_DETECTOR, // 溫度探頭
            AddDeviceSubCategory.SINGLE_ZONE_MODULE, //單路輸入模塊
            AddDeviceSubCategory.GLASS_BREAK_DETECTOR, // 打碎玻璃探測器
            AddDeviceSubCategory.VIBRATION_DETECTOR, // 震動探測器
            AddDeviceSubCategory.TRIPLE_TECHNOLOGY_DETECTOR, // 三技術探測器
            AddDeviceSubCategory.CURTAININFRAED_DETECTOR,// 幕簾紅外探測器
            AddDeviceSubCategory.OUT_DOOR_DETECTOR, // 室外探測器
            AddDeviceSubCategory.OTHER_DETECTOR -> {
                //这里分大类型
                when (deviceCategory) {
                    // For a smart lock, entity.deviceSerial goes out as the detector serial
                    // together with entity.smartLockSerial.
                    DeviceCategory.SMART_LOCK -> {
                        val serial = entity.deviceSerial
                        val smartLockSerial = entity.smartLockSerial
                        addSmartDetector(serial, smartLockSerial)
                    }
                    DeviceCategory.AXIOM_HUB_ALARM_HOST -> {
                        val hubId = entity.deviceSerial
                        // 添加防区
                        addHubArea(hubId, addDeviceSubCategory, entity)
                    }
                    DeviceCategory.ALARM_HOST -> {
                        val serial = entity.deviceSerial
                        addAlarmHostArea(serial)
                    }
                    DeviceCategory.VIDEO_INTERCOM -> {
                        // 添加防区
                        val serial = entity.deviceSerial
                        addVideoIntercom(serial)
                    }
                    else -> {
                    }
                }
            }
            AddDeviceSubCategory.REMOTE_CONTROL//遥控器
            -> {
                // Remote controls are handled only for the two alarm-host categories; any other
                // host posts nothing.
                if (deviceCategory == DeviceCategory.AXIOM_HUB_ALARM_HOST) {
                    val serial = entity.deviceSerial
                    addRemoteControl(serial)
                } else if (deviceCategory == DeviceCategory.ALARM_HOST) {
                    // An alarm host entry whose subCategory is URGENT_ALARM_BOX is added as urgent
                    // and reports on alarmResult.
                    val isUrgent = subCategory == DeviceSubCategory.URGENT_ALARM_BOX
                    val serial = entity.deviceSerial
                    addAlarmHostRemote(isUrgent, serial)
                }
            }
            AddDeviceSubCategory.WIRELESS_REPEATER//无线延长器
            -> {
                // Hub repeaters go through HubExpandDeviceBusiness, and alarm-host repeaters
                // through ExpandDeviceBusiness.
                if (deviceCategory == DeviceCategory.AXIOM_HUB_ALARM_HOST) {
                    val hubId = entity.deviceSerial
                    addRepeater(hubId)
                } else if (deviceCategory == DeviceCategory.ALARM_HOST) {
                    val h = entity.deviceSerial
                    addAlarmHostRepeater(h)
                }
            }
            AddDeviceSubCategory.WIRELESS_RELAY//无线输出模块
            -> {
                if (deviceCategory == DeviceCategory.AXIOM_HUB_ALARM_HOST) {
                    val hubId = entity.deviceSerial
                    addRelay(hubId)
                } else if (deviceCategory == DeviceCategory.ALARM_HOST) {
                    val h = entity.deviceSerial
                    addAlarmHostRelay(h)
                }
            }
            AddDeviceSubCategory.WIRELESS_SIREN// 無線聲光報警器
            -> {
                // Only the hub siren path sends subsystem numbers derived from subSystemNos.
                if (deviceCategory == DeviceCategory.AXIOM_HUB_ALARM_HOST) {
                    val hubId = entity.deviceSerial
                    addSiren(hubId)
                } else if (deviceCategory == DeviceCategory.ALARM_HOST) {
                    val h = entity.deviceSerial
                    addAlarmHostSiren(h)
                }
            }
            // Card readers and keypads skip the host-category check and always use the hub
            // business calls together with the ability precondition.
            AddDeviceSubCategory.WIRELESS_CARD_READER -> {
                val serial = entity.deviceSerial
                addCardReader(serial)
            }
            AddDeviceSubCategory.WIRELESS_KEYPAD -> {
                val serial = entity.deviceSerial
                addKeypad(serial)
            }
            else -> LogUtil.e("不应该走到这里")
        }
    }

}
