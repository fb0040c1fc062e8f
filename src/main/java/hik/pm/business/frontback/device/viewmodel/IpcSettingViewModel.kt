/*
 * Drives the settings screen for one device, identified by a serial number and an optional
 * channel, and exposes its capabilities and switch states to data-bound views. The constructor
 * reads its inputs from a parameter map, finds the device in FrontBackStore and creates the
 * business helpers that every load and save method checks before it does anything. Each operation
 * either returns fixed results for a virtual device or runs a coroutine in viewModelScope or an
 * RxJava chain held in the shared disposables. Its outcome is posted as a Resource to that
 * operation's own LiveData. Some loads chain on to others: call ability leads to the motion query,
 * and NVR detection may lead to the per-channel motion query. A consumption capability of true
 * leads to reading the work mode. The five-second ticker starts when the object is built and is
 * stopped only by cancelTicker.
 */
package hik.pm.business.frontback.device.viewmodel

import android.content.Context
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import hik.pm.business.frontback.R
import hik.pm.business.frontback.device.ktx.isSupportedDeviceType
import hik.pm.frame.gaia.extensions.error.ErrorPair
import hik.pm.frame.gaia.extensions.result.Resource
import hik.pm.frame.gaia.extensions.result.Status
import hik.pm.frame.gaia.log.GaiaLog
import hik.pm.service.cloud.device.HikCloudDeviceRepository
import hik.pm.service.cloud.device.model.CloudDevice
import hik.pm.service.cloud.device.model.safeSupportIndex
import hik.pm.service.corebusiness.frontback.FrontBackBusiness
import hik.pm.service.corebusiness.frontback.ImageChannelBusiness
import hik.pm.service.corebusiness.frontback.SettingBusiness
import hik.pm.service.coredata.frontback.entity.DevWorkMode
import hik.pm.service.coredata.frontback.entity.FrontBackDevice
import hik.pm.service.coredata.frontback.store.FrontBackStore
import hik.pm.service.coredata.universal.HddStatus
import hik.pm.service.corerequest.base.RequestException
import hik.pm.service.isapi.error.ISAPIException
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.ticker
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Inputs are pulled from an untyped map by five fixed keys, and each cast throws if its key is
 * missing or holds a different type, so the caller must supply all of them.
 */
class IpcSettingViewModel(param: Map<*, *>) : BaseViewModel() {

    private val context: Context = param["KEY_APPLICATION"] as Context
    val deviceSerial: String = param["KEY_DEVICE_SERIAL"] as String
    private val virtualDevice: Boolean = param["KEY_VIRTUAL_DEVICE"] as Boolean
    val deviceName: String = param["KEY_DEVICE_NAME"] as String
    /**
     * Set only in init, when the serial is not blank and the store holds a matching device; while
     * it is null all three helpers stay null and every guarded load returns without posting
     * anything.
     */
    private var device: FrontBackDevice? = null
    fun getDevice(): FrontBackDevice? = device

    /**
     * settingBusiness exists whenever the device was found, while frontBackBusiness and
     * imageChannelBusiness are left null for virtual devices, so methods guarded on those two
     * never run in virtual mode.
     */
    private var settingBusiness: SettingBusiness? = null
    private var frontBackBusiness: FrontBackBusiness? = null
    private var imageChannelBusiness: ImageChannelBusiness? = null
    fun getFrontBackBusiness(): FrontBackBusiness? = frontBackBusiness
    /**
     * A value of -1 means no specific channel and makes init skip the devIndex lookup; elsewhere
     * the channel is treated as a 1-based camera position.
     */
    val channel: Int = param["KEY_DEVICE_CHANNEL"] as Int

    /**
     * Declared nullable but always assigned a non-null ObservableField in init.
     */
    val deviceNameField: ObservableField<String>?
    val deviceIcon: ObservableInt
    val webSupportState = ObservableField(false)
    val supplementLightState = ObservableField(false)
    val solarIpcState = ObservableField(false)

    //耗电模式
    val workModeText = ObservableField("")
    /**
     * Stays SnapModel until loadConsumptionMode reads the device's mode or saveDevWorkMode
     * succeeds; saveDevWorkMode also uses it to undo a failed save.
     */
    private var workMode: DevWorkMode = DevWorkMode.SnapModel
    /**
     * Keeps the enum and the displayed text in step; any mode other than the three listed falls
     * back to the tip string.
     */
    fun setWorkMode(value:DevWorkMode){
        workMode = value
        val modeText = when (workMode) {
            DevWorkMode.RealTimeModel-> context.getString(R.string.business_fb_kRealmTimeModel)
            DevWorkMode.SnapModel-> context.getString(R.string.business_fb_kSnapModel)
            DevWorkMode.FullPowerModel-> context.getString(R.string.business_fb_kFullPowerMode)
            else-> context.getString(R.string.business_fb_kFullPowerModelTip)
        }
        workModeText.set(modeText)
    }

    fun getWorkMode(): DevWorkMode {
        return workMode
    }
    
    //补光灯
    private val imageCapEvent = SingleLiveEvent<Resource<Boolean>>()
    fun getImageCapLiveData(): LiveData<Resource<Boolean>> = imageCapEvent

    //检测能力--nvr
    private val nvrDetectEvent = SingleLiveEvent<Resource<Boolean>>()
    fun getNvrDetectLiveData(): LiveData<Resource<Boolean>> = nvrDetectEvent

    //补光灯开关
    private val supplementEvent = SingleLiveEvent<Resource<Boolean>>()
    fun getSupplementLiveData(): LiveData<Resource<Boolean>> = supplementEvent

    //隐私开关
    private val flipEvent = SingleLiveEvent<Resource<Boolean>>()
    fun getFlipLiveData(): LiveData<Resource<Boolean>> = flipEvent

    //保存补光灯开关状态
    private val fieldDetectEvent = SingleLiveEvent<Resource<Any>>()
    fun getFieldDetectLiveData(): LiveData<Resource<Any>> = fieldDetectEvent

    //保存隐私开关状态
    private val motionEvent = SingleLiveEvent<Resource<Any>>()
    fun getMotionLiveData(): LiveData<Resource<Any>> = motionEvent

    //Sd卡状态
    private val sdStateData = MutableLiveData<Resource<Boolean>>()
    fun getSdStateLiveData(): LiveData<Resource<Boolean>> = sdStateData

    //通话能力
    private val callAbilityEvent = SingleLiveEvent<Resource<Boolean>>()
    fun getCallAbilityLiveData(): LiveData<Resource<Boolean>> = callAbilityEvent

    //视频加密验证
    private val verifyCodeEvent = SingleLiveEvent<Resource<Boolean>>()
    fun getVerifyCodeLiveData(): LiveData<Resource<Boolean>> = verifyCodeEvent

    /**
     * Reports the loading, success and failure of saveDevWorkMode.
     */
    private val workModeEvent = SingleLiveEvent<Resource<Boolean>>()
    fun getWorkModeLiveData(): LiveData<Resource<Boolean>> = workModeEvent

    //太阳能消耗能力
    private val consumptionCapEvent = SingleLiveEvent<Resource<Boolean>>()
    fun getConsumptionCapLiveData(): LiveData<Resource<Boolean>> = consumptionCapEvent

    private val childChannelEvent = SingleLiveEvent<Resource<Boolean>>()
    fun getChildChannelLiveData(): LiveData<Resource<Boolean>> = childChannelEvent

    // 每5秒触发一次，用于太阳能IPC耗电能力轮询
    private val tickerChannel: ReceiveChannel<Unit> = ticker(5000, 0)

    /**
     * The detection flags are filled in by loadNvrDetectionAbility, humanVehicleEnabled by the
     * motion queries, solarEnabled by loadConsumptionModeCapability, and devIndex by init;
     * devIndex stays empty when no camera matches the channel.
     */
    private var fieldDetectionEnabled: Boolean = false
    private var motionDetectionEnabled: Boolean = false
    private var humanVehicleEnabled: Boolean = false
    private var solarEnabled: Boolean = false
    private var devIndex: String = ""

    /**
     * Creates the helpers only when a stored device exists, then derives the display name, the
     * icon and the channel's devIndex from that device.
     */
    init {
        if (deviceSerial.isNotBlank()) {
            device = FrontBackStore.instance.getDevice(deviceSerial)
            if (device != null) {
                settingBusiness = SettingBusiness(deviceSerial)
                frontBackBusiness = if (virtualDevice) null else FrontBackBusiness(deviceSerial)
                imageChannelBusiness = if (!virtualDevice) ImageChannelBusiness(deviceSerial) else null
            }
        }
        // Falls back to the name passed in the map when no stored device was found.
        deviceNameField = ObservableField(device?.deviceName ?: deviceName)

        val cloudDevice = device?.cloudDevice
        val deviceIconRes = when {
            // A null cloud device gives null, which does not equal true, so the default head icon
            // is used; the solar icon is chosen only when safeSupportIndex(118) returns true.
            cloudDevice?.let {it.safeSupportIndex(118) } == true ->
                R.mipmap.business_fb_solar_ipc
            else -> R.mipmap.business_fb_device_head
        }
        deviceIcon = ObservableInt(deviceIconRes)
        // If several cameras share the channel number, forEach leaves devIndex holding the last
        // match.
        if (channel != -1) {
            device?.cameras?.filter { it.cameraNo == channel }?.forEach {
                devIndex = it.devIndex
            }
        }
    }
    fun getFieldDetectionEnabled():Boolean{
        return fieldDetectionEnabled
    }

    fun getMotionDetectionEnabled():Boolean{
        return motionDetectionEnabled
    }

    /**
     * The capability checks walk nested nullable capability objects, and any missing level yields
     * false.
     */
    fun isFieldDetectionSupported(): Boolean{
        return device?.deviceCap?.SmartCap?.isSupportFieldDetection ?: false
    }

    fun isMotionDetectionSupported(): Boolean{
        return device?.deviceCap?.EventCap?.isSupportMotionDetection ?: false
    }

    fun isPIRSupported(): Boolean{
        return device?.deviceCap?.WLAlarmCap?.isSupportPIR ?: false
    }

    fun getHumanVehicleEnabled():Boolean{
        return humanVehicleEnabled
    }

    /**
     * These setters are called by loadNvrDetectionAbility after it parses the event list.
     */
    fun setFieldDetectionEnabled(enabled: Boolean) {
        this.fieldDetectionEnabled = enabled
    }

    fun setMotionDetectionEnabled(enabled: Boolean) {
        this.motionDetectionEnabled = enabled
    }
    fun setSolarEnabled(enabled: Boolean) {
        this.solarEnabled = enabled
    }

    fun getSolarEnabled():Boolean{
        return solarEnabled
    }

    /**
     * Never returns null: a default-constructed CloudDevice stands in when the device or its cloud
     * record is absent.
     */
    fun getCloudDevice(): CloudDevice {
        return device?.cloudDevice ?: CloudDevice()
    }

    fun getDevIndex(): String {
        return devIndex
    }

    /**
     * Uses the channel as a 1-based position and returns that camera's ipcSerialNo. For example,
     * channel 2 with three cameras reads cameras[1]. Channel 4 returns "" at the size check, and
     * channel -1 or 0 returns "" through getOrNull.
     */
    fun getDevIndexOfCamera(): String {
        device ?: return ""
        if (channel > (device?.cameras?.size ?: 0)) return ""
        return device?.cameras?.getOrNull(channel - 1)?.ipcSerialNo ?: ""
    }

    /**
     * Reads the store again rather than the cached device, so a camera added or renamed after
     * construction is reflected here.
     */
    fun getCameraName(): String {
        val device = FrontBackStore.instance.getDevice(deviceSerial)
        if (device != null && channel >= 1 && channel <= device.cameras.size) {
            return device.cameras[channel - 1].cameraName
        }
        return ""
    }

    fun getCurrentDeviceName(): String {
        val device = FrontBackStore.instance.getDevice(deviceSerial)
        return device?.deviceName ?: ""
    }

    /**
     * 获取NVR子通道数据
     */
    fun loadChildChannelInfo() {
        // First asks on the IO dispatcher whether the NVR supports child channels, with a null
        // answer counting as false. Only then does it fetch the child list and copy each entry's
        // devIndex onto the camera whose cameraNo equals its id. Any exception is reported as
        // SUCCESS with false, so observers treat a failed request like an unsupported one.
        frontBackBusiness ?: return
        viewModelScope.launch {
            try {
                val support = withContext(Dispatchers.IO) {
                    frontBackBusiness?.getNVRChildAbility()
                } ?: false
                if (!support) {
                    childChannelEvent.value = Resource(Status.SUCCESS, false, null)
                    return@launch
                }
                val channels = withContext(Dispatchers.IO) {
                    frontBackBusiness?.getNVRChildInfo()
                }
                getDevice()?.cameras?.forEach { camera ->
                    channels?.forEach { channel ->
                        channel.takeIf { it.id == camera.cameraNo }?.let {
                            camera.devIndex = it.devIndex
                        }
                    }
                }
                // The flag and the rewritten camera devIndex values live on the device object held
                // here; the devIndex field set in init is not refreshed.
                getDevice()?.isSupportNvrChildDevice = true
                childChannelEvent.value = Resource(Status.SUCCESS, true, null)
            } catch (e:Exception) {
                childChannelEvent.value = Resource(Status.SUCCESS, false, null)
                e.printStackTrace()
            }
        }
    }

    /**
     * 补光灯支持检测
     */
    fun loadImageCapability() {
        // Needs imageChannelBusiness, which is created only for a non-virtual device that was
        // found in the store.
        imageChannelBusiness ?: return
        if (virtualDevice) {
            supplementLightState.set(true)
            imageCapEvent.value = Resource(Status.SUCCESS, true, null)
        } else {
            disposables.add(
                imageChannelBusiness!!.getImageCapability(channel)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer {
                        // Any one of the four image features is enough to show the entry; for
                        // example, a device supporting only flip still yields true.
                        val support: Boolean = it.isSupportSupplementLight or
                            it.isSupportWdr or
                            it.isSupportCorridor or
                            it.isSupportFlip
                        supplementLightState.set(support)
                        imageCapEvent.value = Resource(Status.SUCCESS, support, null)
                    }, Consumer {
                        it.printStackTrace()
                        // Only a RequestException with error code 120007 on a device whose type
                        // isSupportedDeviceType rejects is posted as FAILED; every other error
                        // posts nothing, so observers get no event.
                        if (it is RequestException && it.errorPair.errorCode == 120007) {
                            // getDevice() is non-null here because imageChannelBusiness is only
                            // created once a device has been found.
                            if (!isSupportedDeviceType(deviceSerial, getDevice()!!.deviceType)) {
                                imageCapEvent.value = Resource(Status.FAILED, null, it.errorPair)
                            }
                        }
                    })
            )
        }
    }

    /**
     * sd卡检测
     */
    fun loadSdState() {
        // The result of isNeedFormat is discarded; the card state is read afterwards from the
        // device's hdd and hddEMMC records, and an exception posts nothing, so sdStateData keeps
        // its previous value.
        frontBackBusiness ?: return
        if (virtualDevice) {
            sdStateData.value = Resource(Status.SUCCESS, false, null)
        } else {
            viewModelScope.launch {
                try {
                    getFrontBackBusiness()!!.isNeedFormat()
                    val hddState = getDevice()?.hdd?.hddStatus ?: HddStatus.UN_SUPPORT
                    val emmcHddState = getDevice()?.hddEMMC?.hddStatus ?: HddStatus.UN_SUPPORT
                    // Either storage being UNFORMATTED or ERROR makes the result true. A missing
                    // record counts as UN_SUPPORT and is not abnormal, so hdd ERROR with no eMMC
                    // gives true, while neither record present gives false.
                    val isAbnormal = hddState == HddStatus.UNFORMATTED || hddState == HddStatus.ERROR
                        || emmcHddState == HddStatus.UNFORMATTED || emmcHddState == HddStatus.ERROR
                    sdStateData.value = Resource(Status.SUCCESS, isAbnormal, null)
                } catch (e: Exception) {
                }
            }
        }
    }

    /**
     * 补光灯开关状态
     */
    fun loadSupplementLight() {
        // Virtual devices report the light as on without a request; on a real device only a
        // RequestException is posted as FAILED, and other errors leave the event silent.
        settingBusiness ?: return
        if (virtualDevice) {
            supplementEvent.value = Resource(Status.SUCCESS, true, null)
        } else {
            disposables.add(
                settingBusiness!!.getLightStatus()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer {
                        supplementEvent.value = Resource(Status.SUCCESS, it, null)
                    }, Consumer {
                        if (it is RequestException) {
                            supplementEvent.value = Resource(Status.FAILED, null, it.errorPair)
                        }
                    })
            )
        }
    }

    /**
     * 隐私开关状态
     */
    fun loadFlip() {
        // Reads getSoundStatus and reports it on flipEvent; the virtual and error handling match
        // loadSupplementLight.
        settingBusiness ?: return
        if (virtualDevice) {
            flipEvent.value = Resource(Status.SUCCESS, true, null)
        } else {
            disposables.add(
                settingBusiness!!.getSoundStatus()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer {
                        flipEvent.value = Resource(Status.SUCCESS, it, null)
                    }, Consumer {
                        if (it is RequestException) {
                            flipEvent.value = Resource(Status.FAILED, null, it.errorPair)
                        }
                    })
            )
        }
    }

    /**
     * 保存补光灯开关状态
     */
    fun saveSupplementLight(enable: Boolean) {
        // Writes through setSoundStatus and reports on fieldDetectEvent, emitting loading, then
        // the returned value or, for a RequestException only, FAILED.
        settingBusiness ?: return
        disposables.add(
            settingBusiness!!.setSoundStatus(enable)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { fieldDetectEvent.value = Resource.getLoading() }
                .subscribe(Consumer {
                    fieldDetectEvent.value = Resource(Status.SUCCESS, it, null)
                }, Consumer {
                    if (it is RequestException) {
                        fieldDetectEvent.value = Resource(Status.FAILED, null, it.errorPair)
                    }
                })
        )
    }

    /**
     * 保存隐私开关状态
     */
    fun saveFlip(enable: Boolean) {
        // Writes through setLightStatus and reports on motionEvent, following the same loading,
        // success and error sequence as saveSupplementLight.
        settingBusiness ?: return
        disposables.add(
            settingBusiness!!.setLightStatus(enable)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { motionEvent.value = Resource.getLoading() }
                .subscribe(Consumer {
                    motionEvent.value = Resource(Status.SUCCESS, it, null)
                }, Consumer {
                    if (it is RequestException) {
                        motionEvent.value = Resource(Status.FAILED, null, it.errorPair)
                    }
                })
        )
    }

    /**
     * 通话能力检测
     */
    fun loadCallAbility() {
        // The call ability is not posted here; it is passed to loadMotionDetect, which posts it
        // once the motion query ends, so observers receive it only after humanVehicleEnabled has
        // been settled.
        frontBackBusiness ?: return
        if (virtualDevice) {
            callAbilityEvent.value = Resource(Status.SUCCESS, true, null)
        } else {
            viewModelScope.launch {
                try {
                    val callAbility = getFrontBackBusiness()!!.getCallAbility()
                    loadMotionDetect(callAbility)
                } catch (e: ISAPIException) {
                    e.printStackTrace()
                    // Any non-ISAPI exception becomes a generic error pair with code -1 and a
                    // request-timeout message, whatever the real cause was.
                    callAbilityEvent.value = Resource(Status.FAILED, null, e.errorPair!!)
                } catch (e: Exception) {
                    e.printStackTrace()
                    callAbilityEvent.value = Resource(Status.FAILED, null, ErrorPair("", -1, "请求超时"))
                }
            }
        }
    }

    /**
     * nvr检测能力
     */
    fun loadNvrDetectionAbility() {
        // Posts loading, then parses the comma-separated eventTypeOpt. An empty or missing list
        // gives false. With "motionDetection,fieldDetection" both flags become true and the result
        // comes from loadNvrMotionDetectAbility. With "fieldDetection" alone it posts true, and
        // with only other event names it posts false.
        frontBackBusiness ?: return
        viewModelScope.launch {
            try {
                nvrDetectEvent.value = Resource.getLoading()
                val ability = getFrontBackBusiness()!!.getNvrDetectionAbility(channel)
                if (ability == null || ability.eventType?.eventTypeOpt.isNullOrEmpty()) {
                    nvrDetectEvent.value = Resource(Status.SUCCESS, false, null)
                    return@launch
                }
                val eventArray = ability.eventType?.eventTypeOpt?.split(",")
                if (!eventArray.isNullOrEmpty()) {
                    // The list contains check is an exact element match, so an entry with
                    // surrounding spaces would not count.
                    setFieldDetectionEnabled(eventArray.contains("fieldDetection"))
                    setMotionDetectionEnabled(eventArray.contains("motionDetection"))
                }
                // Returning here leaves the final nvrDetectEvent to the per-channel query, which
                // posts true whether it succeeds or fails.
                if (getMotionDetectionEnabled()) {
                    loadNvrMotionDetectAbility()
                    return@launch
                }
                if (getFieldDetectionEnabled() || getMotionDetectionEnabled()) {
                    nvrDetectEvent.value = Resource(Status.SUCCESS, true, null)
                } else {
                    nvrDetectEvent.value = Resource(Status.SUCCESS, false, null)
                }
            } catch (e: ISAPIException) {
                e.printStackTrace()
                nvrDetectEvent.value = Resource(Status.FAILED, null, e.errorPair!!)
            } catch (e: Exception) {
                e.printStackTrace()
                nvrDetectEvent.value = Resource(Status.FAILED, null, ErrorPair("", -1, "请求超时"))
            }
        }
    }

    /**
     * Queries motion ability for this channel's devIndex on the IO dispatcher; motion detection is
     * already known to be supported, so both outcomes post true and only humanVehicleEnabled
     * depends on the answer.
     */
    private fun loadNvrMotionDetectAbility() {
        frontBackBusiness ?: return
        viewModelScope.launch {
            try {
                val ability = withContext(Dispatchers.IO) {
                    getFrontBackBusiness()!!.getMotionDetectAbility(getDevIndex())
                }
                nvrDetectEvent.value = Resource(Status.SUCCESS, true, null)
                // humanVehicleEnabled is set only when the target types contain both "human" and
                // "vehicle", and nothing here resets it to false.
                val motionDetectAndHumanAbility = ability.motionDetectionLayout?.targetType?.targetTypeOpt
                if (motionDetectAndHumanAbility != null
                    && motionDetectAndHumanAbility.contains("human")
                    && motionDetectAndHumanAbility.contains("vehicle")) {
                    humanVehicleEnabled = true
                }
            } catch (e: Exception) {
                e.printStackTrace()
                nvrDetectEvent.value = Resource(Status.SUCCESS, true, null)
            }
        }
    }

    /**
     * Passes an empty index to query the device as a whole, and posts the call ability as SUCCESS
     * whether or not this query fails.
     */
    private fun loadMotionDetect(callAbility: Boolean) {
        frontBackBusiness ?: return
        viewModelScope.launch {
            try {
                val ability = withContext(Dispatchers.IO) {
                    getFrontBackBusiness()!!.getMotionDetectAbility("")
                }
                callAbilityEvent.value = Resource(Status.SUCCESS, callAbility, null)
                val motionDetectAndHumanAbility = ability.motionDetectionLayout?.targetType?.targetTypeOpt
                if (motionDetectAndHumanAbility != null
                    && motionDetectAndHumanAbility.contains("human")
                    && motionDetectAndHumanAbility.contains("vehicle")) {
                    humanVehicleEnabled = true
                }
            } catch (e: Exception) {
                callAbilityEvent.value = Resource(Status.SUCCESS, callAbility, null)
                e.printStackTrace()
            }
        }
    }

    /**
     * 验证码是否正确
     */
    fun verifyCode(veriCode: String) {
        // Turns video encryption off using the code. On success it posts false, while
        // activateSetting posts true on the same event, so the value tells observers which state
        // the device is now in.
        settingBusiness ?: return
        disposables.add(
            settingBusiness!!.disableVideoEncryption(veriCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { verifyCodeEvent.value = Resource.getLoading() }
                .subscribe(Consumer {
                    verifyCodeEvent.value = Resource(Status.SUCCESS, false, null)
                }, Consumer {
                    if (it is RequestException) {
                        verifyCodeEvent.value = Resource(Status.FAILED, null, it.errorPair)
                    } else {
                        // Errors that are not RequestException fall back to the base class's
                        // getErrorPair.
                        verifyCodeEvent.value = Resource(Status.FAILED, null, getErrorPair())
                    }
                })
        )
    }

    /**
     * 启动加密
     */
    fun activateSetting() {
        // Turns video encryption on with no code and shares verifyCodeEvent with verifyCode.
        settingBusiness ?: return
        disposables.add(
            settingBusiness!!.enableVideoEncryption()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { verifyCodeEvent.value = Resource.getLoading() }
                .subscribe(Consumer {
                    verifyCodeEvent.value = Resource(Status.SUCCESS, true, null)
                }, Consumer {
                    if (it is RequestException) {
                        verifyCodeEvent.value = Resource(Status.FAILED, null, it.errorPair)
                    } else {
                        verifyCodeEvent.value = Resource(Status.FAILED, null, getErrorPair())
                    }
                })
        )
    }

    /**
     * 轮询太阳能IPC耗电能力，失败最多重试6次
     */
    private fun loadSolarIpcConsumption() {
        // Each loop pass waits for the next tick before asking. A success posts the result, loads
        // the work mode if supported, and stops. Each failure decrements the counter, and the
        // sixth failure takes it from 1 to 0 and posts SUCCESS false. Six failed attempts
        // therefore end the poll, one per tick.
        frontBackBusiness ?: return
        var retryTimes = 6
        viewModelScope.launch {
            for (ignored in tickerChannel) {
                try {
                    val support = getFrontBackBusiness()!!.getConsumptionModeCapability()
                    solarIpcState.set(support)
                    consumptionCapEvent.value = Resource(Status.SUCCESS, support, null)
                    if (support) loadConsumptionMode()
                    break
                } catch (e: Exception) {
                    e.printStackTrace()
                    retryTimes--
                    if (retryTimes <= 0) {
                        consumptionCapEvent.value = Resource(Status.SUCCESS, false, null)
                        break
                    }
                }
            }
        }
    }

    /**
     * 耗电能力检测 根据能力决定是否显示耗电项
     */
    fun loadConsumptionModeCapability() {
        // A virtual device only hides the item. A device type accepted by isSupportedDeviceType is
        // marked solar and polled with retries, and any other device gets one attempt whose
        // failure is only printed. device!! holds because frontBackBusiness exists only when a
        // device was found.
        frontBackBusiness ?: return
        if (virtualDevice) {
            solarIpcState.set(false)
        } else if (isSupportedDeviceType(deviceSerial, device!!.deviceType)) {
            setSolarEnabled(true)
            loadSolarIpcConsumption()
        } else {
            viewModelScope.launch {
                try {
                    val support = getFrontBackBusiness()!!.getConsumptionModeCapability()
                    solarIpcState.set(support)
                    if (support) loadConsumptionMode()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * 加载Web设备信息
     */
    fun loadWebSupport() {
        if (virtualDevice) {
            webSupportState.set(false)
        } else {
            // A missing cloud record or any supportWeb value other than 1 hides the web entry.
            val cloudDevice = HikCloudDeviceRepository.getDevice(deviceSerial)
            webSupportState.set(cloudDevice?.supportWeb == 1)
        }

    }

    /**
     * Reads the current mode from the device and maps its value through DevWorkMode.from, which
     * updates both workMode and the displayed text.
     */
    private fun loadConsumptionMode() {
        frontBackBusiness ?: return
        viewModelScope.launch {
            try {
                val dwm = getFrontBackBusiness()!!.getConsumptionMode()
                setWorkMode(DevWorkMode.from(dwm.devWorkMode))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Changes the device's stored consumption mode object before sending it, and returns silently
     * when the device has none. For example, with FullPowerModel current and SnapModel requested,
     * the object holds SnapModel's value while the request is running. On failure it is set back
     * to FullPowerModel's value from workMode, which changes only after a successful save.
     */
    fun saveDevWorkMode(newMode: DevWorkMode) {
        frontBackBusiness ?: return
        val oldMode = device!!.consumptionMode ?: return
        oldMode.devWorkMode = newMode.value
        frontBackBusiness!!.setConsumptionMode(oldMode)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { workModeEvent.value = Resource.getLoading() }
            .subscribe(Consumer {
                GaiaLog.debug("IpcSettingViewModel", it.toString())
                setWorkMode(newMode)
                workModeEvent.value = Resource(Status.SUCCESS, true, null)
            }, Consumer {
                it.printStackTrace()
                // 保存失败时恢复当前的耗电模式
                oldMode.devWorkMode = workMode.value
                if (it is RequestException) {
                    workModeEvent.value = Resource(Status.FAILED, null, it.errorPair)
                } else {
                    workModeEvent.value = Resource(Status.FAILED, null, getErrorPair())
                }
            })
    }

    /**
     * Cancelling closes the shared ticker for good; a polling loop started afterwards receives no
     * tick and makes no request.
     */
    fun cancelTicker() {
        tickerChannel.cancel()
    }

    companion object
}
