/*
 * Lets the user pick a bound parent device (alarm host, hub or intercom) for a new sub-device,
 * fetches and reads that parent's capabilities to set up the add screen, and adds directly added
 * devices on the platform. Some platform error codes switch to the network-configuration flow on
 * NetworkConfigRoute. Results reach observers as Event-wrapped Resource values written to result
 * holders inherited from BaseRequestViewModel. RxJava work is kept in the inherited disposables,
 * and coroutine work runs in viewModelScope. addDevice must run before getRoomObservable, because
 * it records the model that the rename reads.
 */
package hik.pm.service.adddevice.presentation.add

import android.content.Context
import androidx.lifecycle.viewModelScope
import hik.pm.frame.gaia.extensions.error.ErrorPair
import hik.pm.frame.gaia.log.GaiaLog
import hik.pm.service.adddevice.R
import hik.pm.service.adddevice.external.AddDeviceManager
import hik.pm.service.adddevice.external.DeviceEntity
import hik.pm.service.adddevice.presentation.Event
import hik.pm.service.adddevice.presentation.Resource
import hik.pm.service.adddevice.presentation.Resource.Companion.error
import hik.pm.service.adddevice.presentation.Resource.Companion.dismiss
import hik.pm.service.adddevice.presentation.Resource.Companion.loading
import hik.pm.service.adddevice.presentation.Resource.Companion.success
import hik.pm.service.adddevice.presentation.ktx.isDcOrScDevice
import hik.pm.service.adddevice.presentation.ktx.isEzviz
import hik.pm.service.adddevice.presentation.ktx.isGleDevice
import hik.pm.service.adddevice.presentation.ktx.isIpcKDevice
import hik.pm.service.adddevice.presentation.ktx.isPeaDevice
import hik.pm.service.adddevice.presentation.ktx.isScDevice
import hik.pm.service.adddevice.presentation.ktx.isSpecialDevice
import hik.pm.service.adddevice.presentation.ktx.isWifiDevice
import hik.pm.service.adddevice.presentation.scanner.type.AddDeviceSubCategory
import hik.pm.service.adddevice.presentation.scanner.type.DeviceAddViewModel
import hik.pm.service.cb.network.business.external.NetworkConfigParam.APMode
import hik.pm.service.cb.network.business.external.NetworkConfigParam.CategoryMode
import hik.pm.service.cb.network.business.external.NetworkConfigParam.NetworkConfigParamBuilder
import hik.pm.service.cb.visualintercom.business.smartIndoor.SmartIndoorBusiness
import hik.pm.service.cd.visualintercom.store.IndoorDeviceStore
import hik.pm.service.cloud.device.domain.AddDeviceInteractor
import hik.pm.service.cloud.device.domain.AddDeviceParam
import hik.pm.service.corebusiness.alarmhost.expanddevice.HubExpandDeviceBusiness
import hik.pm.service.corebusiness.alarmhost.host.AlarmHostBusiness
import hik.pm.service.corebusiness.alarmhost.host.AxiomHubBusiness
import hik.pm.service.coredata.alarmhost.entity.RemoteCtrlCap
import hik.pm.service.coredata.alarmhost.store.AlarmHostStore
import hik.pm.service.ezviz.device.model.DeviceCategory
import hik.pm.service.ezviz.device.model.DeviceSubCategory
import hik.pm.service.ezviz.device.task.check.CheckDeviceExistOnPlatformTask
import hik.pm.service.ezviz.device.task.modify.ModifyDeviceNameTask
import hik.pm.service.ezviz.sdkextensions.error.EzvizSdkError
import hik.pm.service.hikcloud.account.AccountType
import hik.pm.service.hikcloud.account.HikCloudAccount
import hik.pm.service.network.setting.external.NetworkConfigRoute
import hik.pm.service.network.setting.external.NetworkConfigRoute.OnAddDeviceListener
import hik.pm.service.sentinelsinstaller.data.device.DeliverStatus
import hik.pm.service.sentinelsinstaller.data.device.TrustStatus
import hik.pm.tool.taskscheduler.BaseTask
import hik.pm.tool.taskscheduler.TaskHandler
import hik.pm.tool.utils.LogUtil
import hik.pm.tool.utils.SharedPreferenceUtil
import io.reactivex.Notification
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.launch

/**
 * Holds no list state of its own beyond the two fields below. Every observable field it writes
 * (deviceListResult, startResult, addResult, serialResult, flagResult, the toggles and name
 * fields) comes from BaseRequestViewModel.
 */
class DeviceAddRequestViewModel : BaseRequestViewModel() {
    /**
     * Both addDevice and handleAddComplete send an AddDeviceParam of serial number and verify code
     * through this interactor and read the data or error on the result it returns.
     */
    val addDeviceInteractor = AddDeviceInteractor()
    /**
     * Set only by addDevice. getRoomObservable dereferences it with !!, so a rename must come
     * after an addDevice call on the same instance.
     */
    private var currentAddViewModel: DeviceAddViewModel? = null

    /**
     * Queries capabilityWithZones for every intercom at once through flatMap, waits for all of
     * them with toList, then emits the input list unchanged. The per-device Notification values
     * are dropped. For an empty list, toList completes at once and success(emptyList) is emitted.
     */
    fun getVisualIntercomAbility(intercomList: List<DeviceEntity>) {
        // Loading is published synchronously before the Rx chain subscribes, so observers see it
        // before any result.
        deviceListResult.value = Event(loading(null))
        val disposable = Observable.fromIterable(intercomList)
            .flatMap<Notification<Boolean>> { deviceEntity ->
                getSmartIndoorCap(deviceEntity)
            }
            .toList()
            .map { intercomList }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { result ->
                deviceListResult.value = Event(success(result))
            }
        // Kept in the inherited disposables so the subscription can be cancelled together with the
        // view model's other Rx work.
        disposables.add(disposable)

    }

    /**
     * materialize turns onNext, onError and onComplete into Notification items. A device whose
     * query fails therefore yields an error item instead of ending the merged stream, and the
     * other devices still finish.
     */
    private fun getSmartIndoorCap(deviceEntity: DeviceEntity): Observable<Notification<Boolean>> {
        return SmartIndoorBusiness(deviceEntity.deviceSerial)
            .capabilityWithZones.materialize()
    }


    /**
     * Runs like getVisualIntercomAbility but queries netBoxSupport only for online devices. The
     * emitted list is still the full input, offline entries included.
     */
    fun getVisualIntercomSmartLockCap(intercomList: List<DeviceEntity>) {
        deviceListResult.value = Event(loading(null))
        val disposable = Observable.fromIterable(intercomList)
            .filter { deviceEntity -> deviceEntity.isOnline }
            .flatMap<Notification<Boolean>> { deviceEntity ->
                getSmartLockCap(deviceEntity)
            }
            .toList()
            .map { intercomList }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { result ->
                deviceListResult.value = Event(success(result))
            }
        disposables.add(disposable)
    }

    /**
     * Errors are materialized here as well, so one failing intercom cannot end the outer flatMap.
     */
    private fun getSmartLockCap(deviceEntity: DeviceEntity): Observable<Notification<Boolean>> {
        return SmartIndoorBusiness(deviceEntity.deviceSerial)
            .netBoxSupport.materialize()
    }


    /**
     * Fills only the display name (showDeviceName) and serial fields. Unlike bindAddViewModel, it
     * leaves verifyCode and the toggles untouched.
     */
    fun loadDeviceInfo(addDeviceViewModel: DeviceAddViewModel) {
        subSystemName.set(addDeviceViewModel.showDeviceName)
        macAddress.set(addDeviceViewModel.serialNo)
    }


    /**
     * Copies the new name, serial and verify code into the bound fields, then sets the toggles
     * from the sub-category. For a direct category (isEzviz true), finish is disabled and repeater
     * enabled. Otherwise the reverse applies. Relay, siren and chime always start disabled, and
     * updateAbilityViews may enable them later.
     */
    fun bindAddViewModel(addDeviceViewModel: DeviceAddViewModel, context: Context) {
        subSystemName.set(addDeviceViewModel.newDeviceName)
        macAddress.set(addDeviceViewModel.serialNo)
        verifyCode.set(addDeviceViewModel.verifyCode)
        val subCategoryAdd = addDeviceViewModel.subCategory
        val needFinish = isDirectAddCategory(subCategoryAdd)
        finishEnabled.set(!needFinish)

        repeaterEnabled.set(needFinish)
        relayEnabled.set(false)
        sirenEnabled.set(false)
        chimeEnabled.set(false)
        // Remote controls preselect sub-system 1. Every other category preselects the "all" entry.
        if (addDeviceViewModel.subCategory == AddDeviceSubCategory.REMOTE_CONTROL) {
            //遥控器显示为子系统1
            selectedSubSystemName.set(context.getString(R.string.service_ad_kSubSystem1))
        } else {
            selectedSubSystemName.set(context.getString(R.string.service_ad_kAll))
        }
    }

    /**
     * This is the branch point in addDeviceEntry. True sends the model through addDevice (platform
     * add or network configuration), and false hands it to dispatchDeviceCategory.
     */
    fun isDirectAddCategory(subCategoryAdd: AddDeviceSubCategory): Boolean {
        return subCategoryAdd.isEzviz()
    }

    /**
     * Builds the candidate parents with getAddableSubDevices, runs the category's capability query
     * for each in parallel, waits for all of them, then publishes the candidates themselves rather
     * than the query outcomes. A failed query is only a materialized item, so its device still
     * appears in the list.
     */
    fun getAllAbilitys(addDeviceSubCategory: AddDeviceSubCategory) {
        val addableSubDevices = getAddableSubDevices(addDeviceSubCategory)
        deviceListResult.value = Event(loading(null))
        val disposable = Observable.fromIterable(addableSubDevices)
            .flatMap<Notification<Boolean>> { deviceEntity ->
                queryAbilityByCategory(addDeviceSubCategory, deviceEntity)
            }
            .toList()
            .map { addableSubDevices.associateBy { it.deviceSerial } }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { result ->
                val entities: MutableList<DeviceEntity> = ArrayList()
                // Copies the map values into a list in map iteration order, which is the
                // first-insertion order of the serials.
                for (entry in result.entries) {
                    entities.add(entry.value)
                }
                deviceListResult.value = Event(success(entities))
            }
        disposables.add(disposable)
    }

    /**
     * Narrows candidate parents to those whose cached capabilities allow the chosen sub-device. It
     * reads only AlarmHostStore and IndoorDeviceStore and makes no network call, so the result
     * depends on what those stores already hold. A device missing from AlarmHostStore has a null
     * ability, and every ability check below then rejects it.
     */
    fun filterByAbility(
        addDeviceSubCategory: AddDeviceSubCategory,
        entitys: List<DeviceEntity>
    ): List<DeviceEntity> {
        val list = mutableListOf<DeviceEntity>()
        for (entity in entitys) {
            val alarmHostDevice =
                AlarmHostStore.getInstance().getDevice(entity.deviceSerial)
            val alarmHostAbility =
                if (alarmHostDevice != null) alarmHostDevice.alarmHostAbility else null
            when (addDeviceSubCategory) {
                // Accepts the host if either capability form says yes: the boolean flag, or the
                // integer flag equal to 1.
                AddDeviceSubCategory.WIRELESS_SIREN -> {
                    //判断是否支持无线声光报警器
                    if (alarmHostAbility != null && (alarmHostAbility.isSupportSirenCfg
                                || alarmHostAbility.isSupportwirelessSirenCfg == 1)
                    ) {
                        list.add(entity)
                    }
                }
                // Repeater, relay and remote control follow the same pattern: a boolean accessor
                // or an integer flag equal to 1 is enough.
                AddDeviceSubCategory.WIRELESS_REPEATER -> {
                    if (alarmHostAbility != null && (alarmHostAbility.isSupportRepeaterModuleCfg()
                                || alarmHostAbility.getIsSupportRepeaterModuleCfg() == 1)
                    ) {
                        list.add(entity)
                    }
                }
                AddDeviceSubCategory.WIRELESS_RELAY -> {
                    if (alarmHostAbility != null && (alarmHostAbility.isSupportOutputModuleCfg()
                                || alarmHostAbility.getIsSupportOutputModuleCfg() == 1)
                    ) {
                        list.add(entity)
                    }
                }
                AddDeviceSubCategory.REMOTE_CONTROL -> {
                    if (alarmHostAbility != null && (alarmHostAbility.isSupportRemoteControlCfg()
                                || alarmHostAbility.getIsSupportRemoteControlCfg() == 1)
                    ) {
                        list.add(entity)
                    }
                }
                // Card readers and keypads need only one boolean each. A null ability excludes the
                // host.
                AddDeviceSubCategory.WIRELESS_CARD_READER -> if (alarmHostAbility != null && alarmHostAbility.isSptCardReader) {
                    list.add(entity)
                }
                AddDeviceSubCategory.WIRELESS_KEYPAD -> if (alarmHostAbility != null && alarmHostAbility.isSupportKeyPad) {
                    list.add(entity)
                }
                // For detectors, a video alarm host needs isSupportWirelessZone == 1, and an
                // indoor intercom needs isSupportAddDetector from its cached capability. A parent
                // of any other sub-category is added without any capability check.
                AddDeviceSubCategory.DOOR_CONTACT, AddDeviceSubCategory.PANIC_BUTTON, AddDeviceSubCategory.INFRARED_DETECTOR, AddDeviceSubCategory.DISPLACEMENT_DETECTOR, AddDeviceSubCategory.GAS_SENSOR_DETECTOR, AddDeviceSubCategory.SMOKE_DETECTOR, AddDeviceSubCategory.WATER_DETECTOR, AddDeviceSubCategory.TEMPERATURE_DETECTOR, AddDeviceSubCategory.SINGLE_ZONE_MODULE, AddDeviceSubCategory.GLASS_BREAK_DETECTOR, AddDeviceSubCategory.VIBRATION_DETECTOR, AddDeviceSubCategory.TRIPLE_TECHNOLOGY_DETECTOR, AddDeviceSubCategory.CURTAININFRAED_DETECTOR, AddDeviceSubCategory.OUT_DOOR_DETECTOR, AddDeviceSubCategory.OTHER_DETECTOR -> {
                    if (entity.subCategory === DeviceSubCategory.ALARM_HOST_VIDEO) {
                        if (alarmHostAbility != null && alarmHostAbility.isSupportWirelessZone == 1) {
                            list.add(entity)
                        }
                    } else if (entity.subCategory === DeviceSubCategory.VIDEO_INTERCOM_INDOOR) {
                        //如果是楼宇对讲设备且支持挂探测器，才能进行添加
                        //不在这里对AlarmHostStore中的设备进行网络请求去判断是否支持挂探测器
                        val indoorDevice = IndoorDeviceStore.getInstance()
                            .getDeviceBySerial(entity.deviceSerial)
                        // A null capability in the indoor store excludes the intercom, the same as
                        // a false flag.
                        val smartIndoorCapability = indoorDevice.smartIndoorCapability
                        if (smartIndoorCapability != null && smartIndoorCapability.isSupportAddDetector) {
                            list.add(entity)
                        }
                    } else {
                        // For example, a hub or plain alarm host that reached this list is kept
                        // for any detector category.
                        list.add(entity)
                    }
                }
                else -> {
                }
            }
        }
        return list
    }

    /**
     * Picks the capability request for a candidate parent. Remote control and siren have dedicated
     * queries, and every other category uses the generic host-ability fetch.
     */
    private fun queryAbilityByCategory(
        category: AddDeviceSubCategory,
        entity: DeviceEntity
    ): Observable<Notification<Boolean>> {
        return when (category) {
            AddDeviceSubCategory.REMOTE_CONTROL -> getRemoteControlAbility(entity)
            AddDeviceSubCategory.WIRELESS_SIREN -> getSirenAbility(entity)
            else -> getHostAbility(entity)
        }
    }

    /**
     * The chosen call depends on the parent's category. ALARM_HOST uses AlarmHostBusiness.ability,
     * VIDEO_INTERCOM uses capabilityWithZones, and every other category goes through
     * AxiomHubBusiness.observeAbility. Each success is reduced to a Boolean and materialized, so
     * callers only wait for completion.
     */
    private fun getHostAbility(entity: DeviceEntity): Observable<Notification<Boolean>> {
        return if (entity.category == DeviceCategory.ALARM_HOST) {
            val businessImp = AlarmHostBusiness(entity.deviceSerial)
            businessImp.ability
                .map { true }
                .materialize()
        } else if (entity.category == DeviceCategory.VIDEO_INTERCOM) {
            val smartIndoorBusiness = SmartIndoorBusiness(entity.deviceSerial)
            smartIndoorBusiness.capabilityWithZones
                .materialize()
        } else {
            val axiomHubBusiness = AxiomHubBusiness(entity.deviceSerial)
            axiomHubBusiness.observeAbility()
                .map { true }
                .materialize()
        }

    }

    /**
     * Both business objects are built, but only one is subscribed. Plain alarm hosts load their
     * ability, and any other parent loads its remote-control capability through
     * HubExpandDeviceBusiness.
     */
    private fun getRemoteControlAbility(entity: DeviceEntity): Observable<Notification<Boolean>> {
        val businessImp = AlarmHostBusiness(entity.deviceSerial)
        val expandDeviceBusiness = HubExpandDeviceBusiness(entity.deviceSerial)
        return if (entity.category == DeviceCategory.ALARM_HOST) {
            businessImp.ability
                .map { true }
                .materialize()
        } else {
            expandDeviceBusiness.fetchRemoteCtrlCap()
                .map { true }
                .materialize()
        }

    }

    /**
     * For a non-alarm-host parent, three steps run in order: the siren capability is fetched, then
     * the hub ability, and finally the stream emits whether AlarmHostStore now holds an ability
     * for that serial. An error at either fetch becomes a materialized error item.
     */
    private fun getSirenAbility(entity: DeviceEntity): Observable<Notification<Boolean>> {
        val businessImp = AlarmHostBusiness(entity.deviceSerial)
        val expandDeviceBusiness = HubExpandDeviceBusiness(entity.deviceSerial)
        return if (entity.category == DeviceCategory.ALARM_HOST) {
            businessImp.ability
                .map { true }
                .materialize()
        } else {
            expandDeviceBusiness.sirenCap
                .flatMap { AxiomHubBusiness(entity.deviceSerial).observeAbility() }
                .map { AlarmHostStore.getInstance().getDevice(entity.deviceSerial)?.alarmHostAbility != null }
                .materialize()
        }

    }

    /**
     * Synchronously selects, from AddDeviceManager's device list, the parents that may receive the
     * chosen sub-device. The rules are: the category must match, the device must be online, and
     * then either the account type is EZVIZ_ACCOUNT_TYPE or the trust and delivery status allow
     * it. Unlike getAddableSubDevices, detectors here also accept SMART_LOCK parents, and card
     * readers or keypads are matched by sub-category.
     */
    fun getAddableDevices(addDeviceSubCategory: AddDeviceSubCategory): List<DeviceEntity> {
        val list = mutableListOf<DeviceEntity>()
        //获取设备列表
        val addDeviceManager = AddDeviceManager.getInstance()
        val allDevices = addDeviceManager.deviceList
        // An empty manager list returns a fresh empty list before any filtering.
        if (allDevices.isEmpty()) {
            return emptyList()
        }
        for (entity in allDevices) {
            val deviceCategory = entity.category
            val subCategory = entity.subCategory
            when (addDeviceSubCategory) {
                AddDeviceSubCategory.DOOR_CONTACT, AddDeviceSubCategory.PANIC_BUTTON, AddDeviceSubCategory.INFRARED_DETECTOR, AddDeviceSubCategory.DISPLACEMENT_DETECTOR, AddDeviceSubCategory.GAS_SENSOR_DETECTOR, AddDeviceSubCategory.SMOKE_DETECTOR, AddDeviceSubCategory.WATER_DETECTOR, AddDeviceSubCategory.TEMPERATURE_DETECTOR, AddDeviceSubCategory.SINGLE_ZONE_MODULE, AddDeviceSubCategory.GLASS_BREAK_DETECTOR, AddDeviceSubCategory.VIBRATION_DETECTOR, AddDeviceSubCategory.TRIPLE_TECHNOLOGY_DETECTOR, AddDeviceSubCategory.CURTAININFRAED_DETECTOR, AddDeviceSubCategory.OUT_DOOR_DETECTOR, AddDeviceSubCategory.OTHER_DETECTOR -> {
                    //类别过滤
                    if (deviceCategory != DeviceCategory.SMART_LOCK &&
                        deviceCategory != DeviceCategory.VIDEO_INTERCOM &&
                        deviceCategory != DeviceCategory.ALARM_HOST &&
                        deviceCategory != DeviceCategory.AXIOM_HUB_ALARM_HOST
                    ) {
                        continue
                    }

                    //设备在线过滤
                    if (!entity.isOnline) {
                        continue
                    }
                    // For this account type, trust and delivery status are ignored, and every
                    // online device of a matching category is kept.
                    if (HikCloudAccount.getAccountType() === AccountType.EZVIZ_ACCOUNT_TYPE) {
                        list.add(entity)
                        continue
                    }

                    // A trusted device is kept only if it is an AXIOM_HUB_ALARM_HOST. For example,
                    // a trusted ALARM_HOST is skipped here even when it is undelivered.
                    if (entity.trustStatus == TrustStatus.Trusted) {
                        if (deviceCategory == DeviceCategory.AXIOM_HUB_ALARM_HOST) {
                            list.add(entity)
                        }
                        continue
                    }

                    // An untrusted device is kept only when undelivered. An online, untrusted,
                    // undelivered ALARM_HOST is kept, and the same device marked delivered is
                    // dropped.
                    if (entity.deliverStatus == DeliverStatus.Undelivered) {
                        list.add(entity)
                    }
                }
                // Siren, repeater, relay and remote control accept only the two alarm-host
                // categories, then apply the same online, account, trust and delivery sequence as
                // detectors.
                AddDeviceSubCategory.WIRELESS_SIREN, AddDeviceSubCategory.WIRELESS_REPEATER, AddDeviceSubCategory.WIRELESS_RELAY, AddDeviceSubCategory.REMOTE_CONTROL -> {
                    //安防类型过滤
                    if (deviceCategory != DeviceCategory.ALARM_HOST &&
                        deviceCategory != DeviceCategory.AXIOM_HUB_ALARM_HOST
                    ) {
                        continue
                    }

                    //设备在线过滤
                    if (!entity.isOnline) {
                        continue
                    }
                    if (HikCloudAccount.getAccountType() === AccountType.EZVIZ_ACCOUNT_TYPE) {
                        list.add(entity)
                        continue
                    }


                    if (entity.trustStatus == TrustStatus.Trusted) {
                        if (deviceCategory == DeviceCategory.AXIOM_HUB_ALARM_HOST) {
                            list.add(entity)
                        }
                        continue
                    }


                    if (entity.deliverStatus == DeliverStatus.Undelivered) {
                        list.add(entity)
                    }
                }
                // Card readers and keypads need the AXIOM_HUB_ALARM_HOST_SUB sub-category. Here,
                // unlike the branches above, a trusted device of that kind is kept whether or not
                // it is delivered.
                AddDeviceSubCategory.WIRELESS_CARD_READER, AddDeviceSubCategory.WIRELESS_KEYPAD -> {
                    if (subCategory != DeviceSubCategory.AXIOM_HUB_ALARM_HOST_SUB) {
                        continue
                    }
                    //设备在线过滤
                    if (!entity.isOnline) {
                        continue
                    }
                    if (HikCloudAccount.getAccountType() === AccountType.EZVIZ_ACCOUNT_TYPE) {
                        list.add(entity)
                        continue
                    }
                    // Either condition is enough: undelivered, or trusted.
                    if (entity.deliverStatus == DeliverStatus.Undelivered
                        || entity.trustStatus == TrustStatus.Trusted
                    ) {
                        list.add(entity)
                    }
                }
                else -> LogUtil.error("不应该走到这里")
            }
        }
        return list
    }

    /**
     * Feeds getAllAbilitys with the same rule sequence as getAddableDevices, with two differences.
     * Detectors take ALARM_HOST, AXIOM_HUB_ALARM_HOST or VIDEO_INTERCOM parents, and card readers
     * or keypads are matched by category. There is no early return, but an empty device list still
     * yields an empty result.
     */
    private fun getAddableSubDevices(category: AddDeviceSubCategory): List<DeviceEntity> {
        val list = mutableListOf<DeviceEntity>()
        //获取设备列表
        val addDeviceManager = AddDeviceManager.getInstance()
        val allDevices = addDeviceManager.deviceList
        for (entity in allDevices) {
            val deviceCategory = entity.category
            when (category) {
                AddDeviceSubCategory.DOOR_CONTACT, AddDeviceSubCategory.PANIC_BUTTON, AddDeviceSubCategory.INFRARED_DETECTOR, AddDeviceSubCategory.DISPLACEMENT_DETECTOR, AddDeviceSubCategory.GAS_SENSOR_DETECTOR, AddDeviceSubCategory.SMOKE_DETECTOR, AddDeviceSubCategory.WATER_DETECTOR, AddDeviceSubCategory.TEMPERATURE_DETECTOR, AddDeviceSubCategory.SINGLE_ZONE_MODULE, AddDeviceSubCategory.GLASS_BREAK_DETECTOR, AddDeviceSubCategory.VIBRATION_DETECTOR, AddDeviceSubCategory.TRIPLE_TECHNOLOGY_DETECTOR, AddDeviceSubCategory.CURTAININFRAED_DETECTOR, AddDeviceSubCategory.OUT_DOOR_DETECTOR, AddDeviceSubCategory.OTHER_DETECTOR -> {
                    //类别过滤
                    if (deviceCategory != DeviceCategory.ALARM_HOST &&
                        deviceCategory != DeviceCategory.AXIOM_HUB_ALARM_HOST &&
                        deviceCategory != DeviceCategory.VIDEO_INTERCOM
                    ) {
                        continue
                    }
                    //设备在线过滤
                    if (!entity.isOnline) {
                        continue
                    }
                    // The account-type shortcut skips the trust and delivery checks, exactly as in
                    // getAddableDevices.
                    if (HikCloudAccount.getAccountType() === AccountType.EZVIZ_ACCOUNT_TYPE) {
                        list.add(entity)
                        continue
                    }

                    // Trusted parents survive only as AXIOM_HUB_ALARM_HOST. All other trusted
                    // devices are skipped.
                    if (entity.trustStatus == TrustStatus.Trusted) {
                        if (deviceCategory == DeviceCategory.AXIOM_HUB_ALARM_HOST) {
                            list.add(entity)
                        }
                        continue
                    }

                    if (entity.deliverStatus == DeliverStatus.Undelivered) {
                        list.add(entity)
                    }
                }
                AddDeviceSubCategory.WIRELESS_SIREN, AddDeviceSubCategory.WIRELESS_REPEATER, AddDeviceSubCategory.WIRELESS_RELAY, AddDeviceSubCategory.REMOTE_CONTROL -> {
                    //安防类型过滤
                    if (deviceCategory != DeviceCategory.ALARM_HOST &&
                        deviceCategory != DeviceCategory.AXIOM_HUB_ALARM_HOST
                    ) {
                        continue
                    }

                    //设备在线过滤
                    if (!entity.isOnline) {
                        continue
                    }
                    if (HikCloudAccount.getAccountType() === AccountType.EZVIZ_ACCOUNT_TYPE) {
                        list.add(entity)
                        continue
                    }

                    if (entity.trustStatus == TrustStatus.Trusted) {
                        if (deviceCategory == DeviceCategory.AXIOM_HUB_ALARM_HOST) {
                            list.add(entity)
                        }
                        continue
                    }


                    if (entity.deliverStatus == DeliverStatus.Undelivered) {
                        list.add(entity)
                    }
                }
                // Matching on category here, rather than on sub-category as getAddableDevices
                // does, can admit a different set of hub devices.
                AddDeviceSubCategory.WIRELESS_CARD_READER, AddDeviceSubCategory.WIRELESS_KEYPAD -> {
                    if (deviceCategory != DeviceCategory.AXIOM_HUB_ALARM_HOST) {
                        continue
                    }
                    //设备在线过滤
                    if (!entity.isOnline) {
                        continue
                    }
                    if (HikCloudAccount.getAccountType() === AccountType.EZVIZ_ACCOUNT_TYPE) {
                        list.add(entity)
                        continue
                    }
                    // As in getAddableDevices, trusted or undelivered hub devices are both kept
                    // for card readers and keypads.
                    if (entity.deliverStatus == DeliverStatus.Undelivered
                        || entity.trustStatus == TrustStatus.Trusted
                    ) {
                        list.add(entity)
                    }
                }
                else -> LogUtil.error("不应该走到这里")
            }
        }
        return list
    }

    /**
     * Resets the armed sub-system selections, remembers the chosen parent in deviceEntity, and
     * derives the screen toggles from that parent's cached AlarmHostStore record. No request is
     * made. A parent absent from the store leads to the conservative defaults (false toggles, tip
     * shown).
     */
    fun updateAbilityViews(addDeviceSubCategory: AddDeviceSubCategory, entity: DeviceEntity) {
        homeArmedSys.clear()
        outArmedSys.clear()
        //写入一份临时变量
        deviceEntity = entity
        var remoteCtrlCap: RemoteCtrlCap? = null
        when (addDeviceSubCategory) {
            AddDeviceSubCategory.DOOR_CONTACT, AddDeviceSubCategory.PANIC_BUTTON, AddDeviceSubCategory.INFRARED_DETECTOR, AddDeviceSubCategory.DISPLACEMENT_DETECTOR, AddDeviceSubCategory.GAS_SENSOR_DETECTOR, AddDeviceSubCategory.SMOKE_DETECTOR, AddDeviceSubCategory.WATER_DETECTOR, AddDeviceSubCategory.TEMPERATURE_DETECTOR, AddDeviceSubCategory.SINGLE_ZONE_MODULE, AddDeviceSubCategory.GLASS_BREAK_DETECTOR, AddDeviceSubCategory.VIBRATION_DETECTOR, AddDeviceSubCategory.TRIPLE_TECHNOLOGY_DETECTOR, AddDeviceSubCategory.CURTAININFRAED_DETECTOR, AddDeviceSubCategory.OUT_DOOR_DETECTOR, AddDeviceSubCategory.OTHER_DETECTOR -> {
                val subCategory = entity.subCategory
                val deviceCategory = entity.category
                // For detectors, relay is enabled only when the parent is a SMART_LOCK_BOX.
                if (subCategory === DeviceSubCategory.SMART_LOCK_BOX) {
                    relayEnabled.set(true)
                } else {
                    relayEnabled.set(false)
                }
                //是否是商用混合
                if (deviceCategory == DeviceCategory.AXIOM_HUB_ALARM_HOST) {
                    val stockDevice =
                        AlarmHostStore.getInstance()
                            .getDevice(entity.deviceSerial)
                    val alarmHostAbility =
                        if (stockDevice != null) stockDevice.alarmHostAbility else null
                    val sptExtensionModule =
                        alarmHostAbility?.isSptExtensionModule
                    if (sptExtensionModule == null) {
                        sirenEnabled.set(false)
                    } else {
                        sirenEnabled.set(sptExtensionModule)
                    }
                } else {
                    sirenEnabled.set(false)
                }
            }
            AddDeviceSubCategory.REMOTE_CONTROL -> {
                val subCategory = entity.subCategory
                // These three parent sub-categories enable the relay. The tip, chime and "all"
                // switches then depend on the parent's cached ability and remote-control
                // capability.
                if (subCategory === DeviceSubCategory.AXIOM_HUB_ALARM_HOST_SUB ||
                    subCategory === DeviceSubCategory.AXIOM_HYBRID_ALARM_HOST_SUB ||
                    subCategory === DeviceSubCategory.URGENT_ALARM_BOX
                ) {
                    relayEnabled.set(true)

                    val stockDevice =
                        AlarmHostStore.getInstance()
                            .getDevice(entity.deviceSerial)
                    val alarmHostAbility =
                        if (stockDevice != null) stockDevice.alarmHostAbility else null
                    val remoteCtrlCap =
                        if (stockDevice != null) stockDevice.remoteCtrlCap else null
                    val isSupportAddRemoteControlAsync =
                        if (alarmHostAbility != null) alarmHostAbility.isSupportAddRemoteControlAsync else null
                    val sptExtension =
                        if (alarmHostAbility != null) alarmHostAbility.isSptExtensionModule else null
                    val isRelateSubSystem =
                        if (remoteCtrlCap != null) remoteCtrlCap.isRelateSubSystem else null
                    // A hybrid parent with both capabilities known shows the tip only when the
                    // extension module is unsupported, and chime mirrors that support. If either
                    // capability is missing, the tip is shown and the chime and "all" switches are
                    // off.
                    if (subCategory === DeviceSubCategory.AXIOM_HYBRID_ALARM_HOST_SUB) {
                        if (sptExtension != null && remoteCtrlCap != null) {
                            tipVisible.set(!sptExtension)
                            chimeEnabled.set(sptExtension)
                            allChecked.set(isRelateSubSystem!!)
                        } else {
                            //关联子系统的总开关未知
                            tipVisible.set(true)
                            chimeEnabled.set(false)
                            allChecked.set(false)
                        }
                    } else if (subCategory === DeviceSubCategory.AXIOM_HUB_ALARM_HOST_SUB) {
                        tipVisible.set(false)
                        chimeEnabled.set(false)
                        allChecked.set(isRelateSubSystem ?: false)
                    } else {
                        // An URGENT_ALARM_BOX parent keeps the relay on but shows the tip and
                        // clears the chime and "all" switches.
                        tipVisible.set(true)
                        chimeEnabled.set(false)
                        allChecked.set(false)
                    }
                } else {
                    // Any other parent sub-category disables everything, including the relay that
                    // the branch above would have set.
                    tipVisible.set(true)
                    chimeEnabled.set(false)
                    allChecked.set(false)
                    relayEnabled.set(false)
                }
            }
            AddDeviceSubCategory.WIRELESS_REPEATER, AddDeviceSubCategory.WIRELESS_RELAY -> {
                val deviceCategory = entity.category
                val stockDevice =
                    AlarmHostStore.getInstance()
                        .getDevice(entity.deviceSerial)
                val alarmHostAbility =
                    if (stockDevice != null) stockDevice.alarmHostAbility else null

                // Only the siren toggle, and the timeout below, depend on the cached record in
                // this branch.
                val sirenCap =
                    if (stockDevice != null) stockDevice.sirenCap else null
                //是否是商用混合
                if (deviceCategory == DeviceCategory.AXIOM_HUB_ALARM_HOST) {
                    val sptExtensionModule =
                        alarmHostAbility?.isSptExtensionModule
                    if (sptExtensionModule == null) {
                        sirenEnabled.set(false)
                    } else {
                        sirenEnabled.set(sptExtensionModule)
                    }
                } else {
                    sirenEnabled.set(false)
                }
                // The inherited timeout takes the cached nameMaxLen, and becomes 32 when no
                // remote-control capability is stored for the parent.
                remoteCtrlCap =
                    if (stockDevice != null) stockDevice.remoteCtrlCap else null
                if (remoteCtrlCap != null) {
                    timeout = remoteCtrlCap.nameMaxLen
                } else {
                    timeout = 32
                }
            }
            AddDeviceSubCategory.WIRELESS_SIREN -> {
                val deviceCategory = entity.category
                val stockDevice =
                    AlarmHostStore.getInstance()
                        .getDevice(entity.deviceSerial)
                val alarmHostAbility =
                    if (stockDevice != null) stockDevice.alarmHostAbility else null
                val sirenCap =
                    if (stockDevice != null) stockDevice.sirenCap else null
                //是否是商用混合
                if (deviceCategory == DeviceCategory.AXIOM_HUB_ALARM_HOST) {
                    val sptExtensionModule =
                        alarmHostAbility?.isSptExtensionModule
                    if (sptExtensionModule == null) {
                        sirenEnabled.set(false)
                    } else {
                        sirenEnabled.set(sptExtensionModule)
                    }
                    // For hub parents, the "all" switch follows the siren capability's
                    // isSupportRelateSys, with false when it is not cached. Other parents get both
                    // the siren and "all" switches off.
                    val supportRelateSys = sirenCap?.isSupportRelateSys
                    if (supportRelateSys == null) {
                        allChecked.set(false)
                    } else {
                        allChecked.set(supportRelateSys)
                    }
                } else {
                    allChecked.set(false)
                    sirenEnabled.set(false)
                }
            }
            AddDeviceSubCategory.WIRELESS_CARD_READER, AddDeviceSubCategory.WIRELESS_KEYPAD -> {
                // The relay ends up disabled for card readers and keypads whatever the parent's
                // sub-category.
                if (entity.subCategory === DeviceSubCategory.AXIOM_HYBRID_ALARM_HOST_SUB) {
                    relayEnabled.set(false)
                } else {
                    relayEnabled.set(false)
                }
            }
            else -> LogUtil.error("不应该走到这里")
        }
    }

    /**
     * 根据指定的设备分类和序列号进行设备添加
     */
    fun addDeviceEntry(
        context: Context,
        addDeviceViewModel: DeviceAddViewModel,
        currentDeviceEntity: DeviceEntity?
    ) {
        // Direct categories first store the verify code in shared preferences under the serial
        // number as key, then go through addDevice. All others are handed to the inherited
        // dispatchDeviceCategory with the chosen parent, which may be null.
        val subCategoryAdd = addDeviceViewModel.subCategory

        if (isDirectAddCategory(subCategoryAdd)) {
            SharedPreferenceUtil.put(
                addDeviceViewModel.serialNo,
                addDeviceViewModel.verifyCode
            )
            addDevice(context, addDeviceViewModel)
        } else {
            //分发设备
            dispatchDeviceCategory(subCategoryAdd, currentDeviceEntity)
        }

    }


    /**
     * @param addDeviceViewModel 当前待添加设备的设备信息
     */
    private fun addDevice(context: Context, addDeviceViewModel: DeviceAddViewModel) {
        // Recorded so that getRoomObservable can rename this device later.
        currentAddViewModel = addDeviceViewModel


        val deviceCate = addDeviceViewModel.category
        // Smart locks are not added here. They are first checked for existence on the platform,
        // and some error codes move them into network configuration.
        if (deviceCate === DeviceCategory.SMART_LOCK) {
            startResult.setValue(Event(Resource.loading(null)))
            val checkDeviceExistOnPlatformTask = CheckDeviceExistOnPlatformTask()
            TaskHandler.getInstance()
                .executeAsync(
                    checkDeviceExistOnPlatformTask,
                    addDeviceViewModel.serialNo,
                    object : BaseTask.TaskCallback<Void?, ErrorPair?> {
                        // An existing, reachable lock counts as ready: startResult reports
                        // success(true).
                        override fun onSuccess(t: Void?) {
                            startResult.setValue(Event(success(true)))
                        }

                        override fun onError(errorPair: ErrorPair?) {
                            // Error code 120021 is handled the same way as success.
                            if (errorPair != null && errorPair.errorCode == 120021) {
                                startResult.setValue(Event(success(true)))
                                return
                            }

                            // Only codes 120007, 102003, 120002, 120023 and 400901 dismiss the
                            // progress state and start network configuration. A null error or null
                            // code, or any other code, is published as an error with the
                            // description. For example, 120002 leads to dismiss and configNetwork,
                            // while 500 leads to error(description).
                            val errorCode =
                                errorPair?.errorCode
                            //以下错误码时开启配网
                            if (errorCode == null || errorCode != 120007 && errorCode != 102003 && errorCode != 120002 && errorCode != 120023 && errorCode != 400901) {
                                startResult.setValue(
                                    Event(
                                        error(
                                            errorPair?.description,
                                            null
                                        )
                                    )
                                )
                            } else {
                                startResult.setValue(Event(dismiss(null)))
                                configNetwork(context, addDeviceViewModel)
                            }
                        }
                    })
        } else {
            // IPC-K types that contain "W" but not "WD" stop here with clearResult success and are
            // never added. For example, a type containing "WD" continues to the platform add.
            val deviceType = addDeviceViewModel.deviceType
            //含有W且不含有WD
            if (deviceType.isIpcKDevice()
                && deviceType.contains("W")
                && !deviceType.contains("WD")
            ) {
                clearResult.setValue(Event(success(true)))
                return
            }

            // DC or SC types containing "/W" stop the same way. Other DC or SC types continue to
            // the add below.
            if (deviceType.isDcOrScDevice()) {
                if (deviceType.contains("/W")) {
                    clearResult.setValue(Event(success(true)))
                    return
                }
            }

            // The add runs in viewModelScope, so it is cancelled with the view model. addResult
            // shows loading until a branch below dismisses it or reports an error.
            viewModelScope.launch {
                addResult.setValue(Event(loading(null)))
                val param = AddDeviceParam(addDeviceViewModel.serialNo, addDeviceViewModel.verifyCode)
                val result = addDeviceInteractor.execute(param)
                val serialNo = result.data
                // A returned serial number means the add succeeded. Progress is dismissed and the
                // serial goes out through serialResult.
                if (serialNo != null) {
                    addResult.setValue(Event(dismiss(null)))
                    serialResult.setValue(Event(success(serialNo)))
                }

                // The error is checked separately from data, so a result that carries both
                // produces both sets of events.
                val error = result.error
                if (error != null) {
                    GaiaLog.debug(
                        "addSwitchRequestHandler",
                        "添加设备失败，错误：$error"
                    )
                    // Errors whose type differs from the SDK error type are shown as a plain
                    // addResult error with no code.
                    if (EzvizSdkError.getInstance().getErrorType() != error.errorType) {
                        addResult.setValue(Event(Resource.error(error.description, null)))
                    } else {
                        val sdkCode = error.errorCode
                        when (sdkCode) {
                            // These five SDK codes match the smart-lock list above. Switches get
                            // the error and its code as text on serialResult, and every other
                            // category starts network configuration.
                            120007, 120002, 102003, 120023, 400901 -> {
                                addResult.setValue(Event(dismiss(null)))
                                val deviceCategory = addDeviceViewModel.category
                                if (deviceCategory === DeviceCategory.SWITCH) {//直接返回错误结果 交由页面处理错误提示
                                    serialResult.setValue(
                                        Event(
                                            Resource.error(
                                                error.description,
                                                error.errorCode.toString()
                                            )
                                        )
                                    )
                                } else {//开启配网
                                    configNetwork(context, addDeviceViewModel)
                                }
                            }
                            //以下错误码不开启配网
                            120013, 120020, 120022 -> {
                                // These three codes dismiss progress and pass the description and
                                // code text to serialResult. The page decides what to show, and
                                // network configuration does not start.
                                addResult.setValue(Event(dismiss(null)))
                                serialResult.setValue(
                                    Event(
                                        Resource.error(
                                            error.description,
                                            error.errorCode.toString()
                                        )
                                    )
                                )
                            }
                            else -> {
                                // Any other SDK code is reported on addResult without its code.
                                addResult.setValue(Event(Resource.error(error.description, null)))
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Renames the device last passed to addDevice, using its serial. updateResult receives
     * success(true) or the task's error description.
     */
    fun getRoomObservable(newName: String) {
        val modifyDeviceName = ModifyDeviceNameTask()
        currentAddViewModel!!.apply {
            val values = ModifyDeviceNameTask.RequestValues(serialNo, newName)
            TaskHandler.getInstance()
                .executeAsync(modifyDeviceName, values, object : BaseTask.TaskCallback<Void?, ErrorPair> {
                    override fun onSuccess(aVoid: Void?) {
                        updateResult.setValue(Event(success(true)))
                    }

                    override fun onError(missionError: ErrorPair) {
                        updateResult.setValue(Event(error(missionError.description, null)))
                    }
                })

        }
    }

    /**
     * Repeats the platform add using the bound serial (macAddress) and verifyCode fields.
     * bindAddViewModel fills both, but loadDeviceInfo leaves verifyCode unset. stopResult gets
     * success(true) when a serial returns or when the error code is 120017, 120020 or 120029. Any
     * other error emits nothing.
     */
    fun handleAddComplete() {
        viewModelScope.launch {
            val serialNO = macAddress.get()
            val verifyCode = verifyCode.get()
            val param = AddDeviceParam(serialNO!!, verifyCode!!)
            val result = addDeviceInteractor.execute(param)
            val data = result.data
            if (data != null) {
                stopResult.setValue(Event(success(true)))
            }
            result.error?.run {
                if (this.errorCode == 120017 || this.errorCode == 120020 || this.errorCode == 120029) {
                    stopResult.setValue(Event(success(true)))
                }
            }
        }
    }

    /**
     * 普通摄像机/配件对接的子设备/安防产品配网 Flow
     */
    private fun configNetwork(context: Context, model: DeviceAddViewModel) {
        // Starts from the model's LAN, Wi-Fi and AP flags. The steps below may override them
        // before they go into the builder.
        var supportLan = model.isSupportLAN
        var supportWifi = model.isSupportWiFi
        var supportAp = model.isSupportAP
        //门口机使用有线+AP配网
        val subCategory = model.subCategory
        // Doorbell sub-devices always configure over wired plus AP, with Wi-Fi off, whatever the
        // model reports.
        if (subCategory === AddDeviceSubCategory.DOORBELL_SUB) {
            supportLan = true
            supportWifi = false
            supportAp = true
        }

        // The AP protocol defaults to ISAPI when the model supports it and to HCNET otherwise.
        // Only the FRONT_BACK or UNKNOWN branch below changes it.
        var apMode: APMode =
            if (model.isSupportISAPIAP) APMode.AP_MODE_ISAPI else APMode.AP_MODE_HCNET
        var password = ""
        val deviceSubCategory = model.subCategory
        //是否有线
        var isByWired = false
        var isSmartLock = false
        var categoryMode: CategoryMode? = null

        val serialNo = model.serialNo

        //判断是否是AX商用Hub混合模式下的子设备
        val isAxiomHybridSub =
            if (deviceSubCategory === AddDeviceSubCategory.AXIOM_HUB_ALARM_HOST_SUB ||
                deviceSubCategory === AddDeviceSubCategory.AXIOM_HYBRID_ALARM_HOST_SUB
            ) true else false

        // The default timeout is 60. URGENT_ALARM_BOX raises it to 120 and allows AP only for PEA
        // types. The value goes both to the shared route and, through the builder, into the param.
        var timeout = 60
        //紧急报警盒延长超时时间
        if (subCategory === AddDeviceSubCategory.URGENT_ALARM_BOX) {
            timeout = 120
            NetworkConfigRoute.getInstance().timeout = timeout

            //PEA设备使用AP配网
            supportAp = model.deviceType.isPeaDevice()
        } else {
            NetworkConfigRoute.getInstance().timeout = 60
        }
        val deviceCategory = model.category
        // Maps the device category to the route's category mode. Any category not listed returns
        // without starting configuration. Both callers have already dismissed their progress
        // state, so nothing further is emitted.
        when (deviceCategory) {
            DeviceCategory.VIDEO_INTERCOM -> categoryMode = CategoryMode.VIDEO_INTERCOM
            DeviceCategory.DOORBELL -> categoryMode = CategoryMode.DOORBELL
            DeviceCategory.ALARM_HOST -> categoryMode =
                if (subCategory === AddDeviceSubCategory.URGENT_ALARM_BOX) CategoryMode.ALARM_BOX else CategoryMode.ALARM_HOST
            DeviceCategory.AXIOM_HUB_ALARM_HOST -> categoryMode =
                CategoryMode.AXIOM_HUB_ALARM_HOST
            DeviceCategory.ACCESS_CONTROL -> categoryMode = CategoryMode.ACCESS_CONTROL
            DeviceCategory.SMART_LOCK -> {
                categoryMode = CategoryMode.SMART_LOCK
                isSmartLock = true
            }
            DeviceCategory.INTELLIGENT_FIRE_CONTROL -> categoryMode = CategoryMode.COMBUSTIBLE_GAS
            // These checks run in order, so later matches override earlier ones. For example, a
            // type that is both special and IPC-K ends with the HTTP AP protocol but with LAN on,
            // Wi-Fi off and AP off.
            DeviceCategory.FRONT_BACK, DeviceCategory.UNKNOWN -> {
                categoryMode = CategoryMode.FRONT_BACK
                if (model.deviceType.isSpecialDevice()) {
                    apMode = APMode.AP_MODE_HTTP
                    supportWifi = false
                    supportAp = true
                }
                if (model.deviceType.isWifiDevice()) {
                    apMode = APMode.AP_MODE_ISAPI
                    categoryMode = CategoryMode.SOLARGY_CAMERA
                    //有线
                    supportLan = true
                    //WiFi
                    supportWifi = false
                    //AP
                    supportAp = true
                }

                if (model.deviceType.isIpcKDevice() || model.deviceType.isScDevice()) {
                    //有线
                    supportLan = true
                    //WiFi
                    supportWifi = false
                    //AP
                    supportAp = false
                }
            }
            else -> return
        }

        // Because && binds tighter than ||, the "AP" prefix applies to HTTP or ISAPI AP modes, or
        // to an urgent alarm box that allows AP. For verify code "ABCDEF" the password is
        // "APABCDEF". A SMART_LOCK_BOX gets "ABCDEFABCDEF", and all other cases send an empty
        // password.
        if (apMode === APMode.AP_MODE_ISAPI || apMode === APMode.AP_MODE_HTTP
            || subCategory === AddDeviceSubCategory.URGENT_ALARM_BOX && supportAp
        ) {
            password = "AP" + model.verifyCode
        } else if (subCategory === AddDeviceSubCategory.SMART_LOCK_BOX) {
            //密码为验证码重复两次
            password = model.verifyCode + model.verifyCode
        }

        // GL types switch the shared route to GPRS mode and force AP on, and isByWired stays
        // false. Other types clear GPRS mode and configure over a wire exactly when LAN is
        // supported.
        if (model.deviceType.isGleDevice() || model.deviceType.contains("GL")) {
            NetworkConfigRoute.getInstance().isGprsMode = true
            supportAp = true
        } else {
            NetworkConfigRoute.getInstance().isGprsMode = false
            isByWired = supportLan
        }

        //正在配网
        NetworkConfigRoute.getInstance().addDeviceListener = onAddDeviceListener
        // The listener was attached to the shared route just above, before the param is built and
        // configuration starts, so no start callback is missed. The SSID is "HAP_" plus the serial
        // for the HTTP and ISAPI AP modes, and the bare serial otherwise.
        val param = NetworkConfigParamBuilder(context, serialNo)
            .setVerifyCode(model.verifyCode)
            .setWire(isByWired)
            .setWireless(supportWifi)
            .setSoftApEnabled(supportAp)
            .setApMode(apMode)
            .setSmartLock(isSmartLock)
            .setCategoryMode(categoryMode)
            .setSsid(
                when (apMode) {
                    APMode.AP_MODE_HTTP, APMode.AP_MODE_ISAPI -> "HAP_" + model.serialNo
                    else -> model.serialNo
                }
            )
            .setPassword(password)
            .setAxiomHub(isAxiomHybridSub)
            .setTimeout(timeout)
            .build()

        // Configuration progress and outcome arrive only through onAddDeviceListener, not through
        // a return value.
        NetworkConfigRoute.getInstance().startNetworkConfig(param)
    }

    /**
     * Publishes configuration state on flagResult as a bare Resource, not wrapped in Event:
     * success(true) on start, success(false) on finish, and error with the message on failure.
     */
    private val onAddDeviceListener: OnAddDeviceListener =
        object : OnAddDeviceListener {
            override fun onError(s: String) {
                //配网失败
                flagResult.value = error(s, null)
            }

            override fun onStart() { //正在配网
                flagResult.value = success(true)
            }

            override fun onFinish() { //配网完成
                flagResult.value = success(false)
            }
        }


    /**
     * Always returns 20. The device argument does not affect the result.
     */
    fun getMaxNameLength(deviceEntity: DeviceEntity): Int {
        return 20
    }

}
