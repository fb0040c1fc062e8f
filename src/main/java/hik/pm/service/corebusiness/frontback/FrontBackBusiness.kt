/*
 * Provides the business-layer API for a single front-end device, looked up in FrontBackStore by
 * the serial given at construction. The constructor builds four request helpers around that
 * device. Most methods forward to FrontBackRequest and return its result. The others interpret the
 * reply: a statusCode of 1 becomes true, a signal percentage becomes a SignalEnum, and a storage
 * list becomes a format verdict. Several methods also write results onto the shared
 * FrontBackDevice (deviceStatus, consumptionMode, deviceCap, hdd, hddEMMC), so other holders of
 * that store object see the values only after the call runs.
 */
package hik.pm.service.corebusiness.frontback

import android.util.Log
import hik.pm.service.coredata.frontback.entity.AudioAlarm
import hik.pm.service.coredata.frontback.entity.AudioAlarmCap
import hik.pm.service.coredata.frontback.entity.ChannelEventCap
import hik.pm.service.coredata.frontback.entity.ConsumptionMode
import hik.pm.service.coredata.frontback.entity.DeviceStatus
import hik.pm.service.coredata.frontback.entity.EventTrigger
import hik.pm.service.coredata.frontback.entity.EventTriggerNotificationList
import hik.pm.service.coredata.frontback.entity.FieldDetection
import hik.pm.service.coredata.frontback.entity.FlowUrlData
import hik.pm.service.coredata.frontback.entity.FrontBackDevice
import hik.pm.service.coredata.frontback.entity.MotionDetectionPolice
import hik.pm.service.coredata.frontback.entity.NVRDeviceInfo
import hik.pm.service.coredata.frontback.entity.PIRAlarm
import hik.pm.service.coredata.frontback.entity.SignalEnum
import hik.pm.service.coredata.frontback.entity.TriggersCap
import hik.pm.service.coredata.frontback.nvr.InputProxyChannel
import hik.pm.service.coredata.frontback.nvr.NVRChildChannelID
import hik.pm.service.coredata.frontback.store.FrontBackStore
import hik.pm.service.coredata.universal.HddStatus
import hik.pm.service.coredata.universal.Storage
import hik.pm.service.corerequest.base.RequestException
import hik.pm.service.corerequest.frontback.EzvizRequest
import hik.pm.service.corerequest.frontback.FrontBackRequest
import hik.pm.service.corerequest.frontback.SettingRequest
import hik.pm.service.corerequest.frontback.error.FrontBackError
import hik.pm.service.corerequest.universal.storage.StorageRequest
import io.reactivex.Observable

/**
 * @description :前智客户端的业务层实现类
 */
class FrontBackBusiness(deviceSerial: String) :
    IFrontBackBusiness {

    /**
     * checkNotNull throws IllegalStateException when the store has no device for the serial, so
     * the device must be registered before this class is built. Methods below mutate this same
     * store object instead of a copy held here.
     */
    private val frontBackDevice: FrontBackDevice =
        checkNotNull(FrontBackStore.instance.getDevice(deviceSerial))
    /**
     * FrontBackRequest and EzvizRequest are built from the device's cloudDevice, while the setting
     * and storage requests below take the whole FrontBackDevice.
     */
    private val frontBackRequest = FrontBackRequest(frontBackDevice.cloudDevice)
    private val ezvizRequest = EzvizRequest(frontBackDevice.cloudDevice)
    private val settingRequest = SettingRequest(frontBackDevice)
    private val storageRequest = StorageRequest(frontBackDevice)

    /**
     * desc:重启设备
     *
     */
    override fun rebootDevice(): Observable<Boolean> = frontBackRequest.rebootDevice()

    /**
     * desc:获取设备状态
     *
     */
    suspend fun getDeviceStatus(): DeviceStatus = ezvizRequest.getDeviceStatus()

    /**
     * desc:获取NVR通道信息
     *
     */
    suspend fun getNVRBindingChannel(): List<InputProxyChannel> {
        // Returns the channel list exactly as the request parses it, with no filtering here.
        return frontBackRequest.getNVRBindingChanel().inputProxyChannel
    }

    /**
     * desc:获取NVR子设备能力
     *
     */
    suspend fun getNVRChildAbility(): Boolean {
        // A missing isSupportDevIndex, or a null targetType, yields false, so an absent capability
        // block reads as unsupported.
        return frontBackRequest.getNVRChildAbility().isSupportDevIndex?.targetType ?: false
    }

    /**
     * desc:获取NVR上级联的设备的信息
     *
     */
    suspend fun getNVRChildInfo(): List<NVRChildChannelID> {
        return frontBackRequest.getNVRChildInfo().inputProxyChannel
    }

    /**
     * desc:获取playListUrl和playBackUrl
     */
    suspend fun getFlowUrlData(): FlowUrlData {
        return frontBackRequest.getFlowUrlData()
    }

    /**
     * desc:获取获取账号下关联的设备列表
     *
     */
    fun getAccountDevices(param: HashMap<String, String>): Observable<ArrayList<String>> =
        frontBackRequest.getAccountDevices(param)

    /**
     * desc:获取信号强度
     *
     */
    suspend fun getSignalStrength(retry: Boolean = true): SignalEnum {
        // Starts at -1 so that any path ending without a reading falls through to SignalEnum.OTHER
        // in the mapping below.
        var signalValue = -1
        try {
            signalValue = frontBackRequest.getWirelessSignalStrength().signalStrength
        } catch (e: Exception) {
            // Exceptions other than RequestException are rethrown unchanged and never reach the
            // fallback.
            val requestException = (e as? RequestException) ?: throw e
            val error = requestException.error
            // Only this exact error type and code pair triggers the Wi-Fi fallback; every other
            // request error is rethrown. The fallback request itself is not guarded, so its
            // failure propagates to the caller.
            if (error.errorType == FrontBackError.instance.getErrorType() && error.errorCode == 6) {
                // 拨号状态不可用时改用无线接入点的信号强度
                val wifiSignalEntity = frontBackRequest.getWifiSignalStrength()
                // Only the access point whose id is 1 is consulted; if none has that id, the value
                // stays -1 and maps to OTHER.
                val accessPointFirst = wifiSignalEntity.accessPointList.firstOrNull {
                    it.id == 1
                }
                signalValue = accessPointFirst?.signalStrength ?: -1
            } else {
                throw e
            }
        }
        // Mapping example: 20 gives LOW, 21 and 80 give MIDDLE, 81 and 100 give HIGH, while 0, -1
        // or 101 give OTHER.
        return when (signalValue) {
            in 1..20 -> {
                SignalEnum.LOW
            }
            in 21..80 -> {
                SignalEnum.MIDDLE
            }
            in 81..100 -> {
                SignalEnum.HIGH
            }
            else -> {
                SignalEnum.OTHER
            }
        }
    }

    /**
     * desc:监听设备在线状态
     *
     */
    fun observeDeviceStatus(): Observable<Boolean> = ezvizRequest.observeDeviceStatus().map {
        // Each emitted status is stored on the shared device before mapping. The stream then emits
        // true regardless of the status value, so subscribers only learn that an update arrived
        // and must read frontBackDevice.deviceStatus for the value.
        frontBackDevice.deviceStatus = it
        true
    }

    /**
     * desc:是否支持设置省电/均衡/流畅模式
     *
     */
    suspend fun getConsumptionModeCapability(): Boolean {
        // Support is judged purely by the request returning a non-null object; its contents are
        // not inspected.
        return frontBackRequest.getConsumptionModeCapability() != null
    }


    /**
     * desc:获取省电/均衡/流畅/自定义模式
     *
     */
    suspend fun getConsumptionMode(): ConsumptionMode {
        val consumptionMode = frontBackRequest.getConsumptionMode()
        // The mode is cached on the device only after a successful request; if the request throws,
        // the previously cached mode stays.
        frontBackDevice.consumptionMode = consumptionMode
        return consumptionMode
    }

    /**
     * desc:监听省电/均衡/流畅/自定义模式
     *
     */
    fun getConsumptionModeObservable(): Observable<ConsumptionMode> {
        // Unlike getConsumptionMode, values from this stream are not written back to
        // frontBackDevice.
        return frontBackRequest.getConsumptionModeObservable()
    }

    /**
     * desc:获取设备能力。
     *
     */
    suspend fun getCallAbility(): Boolean {
        val deviceCap = frontBackRequest.getCallAbility()
        // The full capability object is stored even when the result below is false.
        frontBackDevice.deviceCap = deviceCap
        // Elvis binds tighter than ||, so each missing capability section counts as false and the
        // result is true if any one of the three flags is true.
        return deviceCap.SmartCap?.isSupportFieldDetection ?: false ||
                deviceCap.EventCap?.isSupportMotionDetection ?: false ||
                deviceCap.WLAlarmCap?.isSupportPIR ?: false
    }

    /**
     * desc:获取NVR子设备防区的能力
     *
     */
    suspend fun getNvrDetectionAbility(channel: Int): ChannelEventCap {
        return frontBackRequest.getNVRDetectionAbility(channel)
    }

    /**
     * desc:获取iccid
     *
     */
    suspend fun getICCID(): String {
        val iccidEntity = frontBackRequest.getICCID()
        // Returns the iccid field as delivered, without validation.
        return iccidEntity.iccid
    }

    /**
     * desc:获取在线状态
     *
     */
    suspend fun getOnlineStatus(): Boolean {
        // Forwards the request's Boolean directly; this does not touch
        // frontBackDevice.deviceStatus.
        return frontBackRequest.getOnlineStatus()
    }

    /**
     * desc:获取NVR主机信息
     *
     */
    suspend fun getNVRDeviceInfo(): NVRDeviceInfo = frontBackRequest.getNvrDeviceInfo()

    /**
     * desc:删除设备
     *
     */
    fun removeDevice(): Observable<Boolean> = frontBackRequest.removeDevice()


    /**
     * desc:设置省电/均衡/流畅模式
     *
     */
    fun setConsumptionMode(consumptionMode: ConsumptionMode): Observable<Boolean> =
        frontBackRequest.changeConsumptionMode(consumptionMode)

    /**
     * desc:设置低功耗/设备唤醒
     *
     */
    suspend fun changeLowPowerMode() =
        frontBackRequest.changeLowPowerMode().statusCode == 1

    /**
     * desc:立即休眠
     *
     */
    fun cancelSleep(): Observable<Boolean> = frontBackRequest.cancelSleep()

    /**
     * desc:监听存储
     *
     */
    fun observeNeedFormat(): Observable<Boolean> = storageRequest.getStorageListObservable().map {
        // A null hddList emits false. For a non-empty list, entries with id 1 and 2 are stored on
        // the device and the result turns true if either is UNFORMATTED or ERROR. Other ids are
        // ignored.
        it.hddList?.let { hddList ->
            hddList.hddList.takeUnless { it.isEmpty() }?.let {
                var needFormat = false
                it.forEach {
                    if (it.id == 1) {
                        frontBackDevice.hdd = it
                        // Once needFormat is true it is never reset, so a later healthy entry
                        // cannot clear an earlier problem. Example: id 1 ERROR then id 2 healthy
                        // gives true.
                        if (!needFormat) {
                            needFormat =
                                (it.hddStatus == HddStatus.UNFORMATTED || it.hddStatus == HddStatus.ERROR)
                        }
                    }
                    if (it.id == 2) {
                        frontBackDevice.hddEMMC = it
                        if (!needFormat) {
                            needFormat =
                                (it.hddStatus == HddStatus.UNFORMATTED || it.hddStatus == HddStatus.ERROR)
                        }
                    }
                }
                needFormat
            } ?: run {
                // An empty list replaces hdd with a placeholder Storage(1, "unSupport") but leaves
                // hddEMMC with whatever it held before.
                frontBackDevice.hdd = Storage(1, "unSupport")
                false
            }
        } ?: false
    }

    /**
     * desc:是否需要格式化
     *
     */
    suspend fun isNeedFormat(): EnumSdCardFormat {
        // Outcomes: a null hddList returns EXCEPTION, an empty list returns NO_STORAGE with the
        // same placeholder as observeNeedFormat, and otherwise the flags decide.
        storageRequest.getStorageList().hddList?.let {
            if (it.hddList.isNotEmpty()) {
                var hddFormat = false
                var hddEmmcFormat = false
                it.hddList.forEach {
                    if (it.id == 1) {
                        frontBackDevice.hdd = it
                        Log.d("FrontBackBusiness", "isNeedFormat--hdd--${it.status}")
                        // Unlike observeNeedFormat, a later entry with the same id overwrites this
                        // flag instead of keeping an earlier true.
                        hddFormat =
                            (it.hddStatus == HddStatus.UNFORMATTED || it.hddStatus == HddStatus.ERROR)
                    }
                    if (it.id == 2) {
                        Log.d("FrontBackBusiness", "isNeedFormat--hddEMMC--${it.status}")
                        frontBackDevice.hddEMMC = it
                        hddEmmcFormat =
                            (it.hddStatus == HddStatus.UNFORMATTED || it.hddStatus == HddStatus.ERROR)
                    }
                }
                // The size check counts every entry, including ids other than 1 and 2. Example:
                // two entries with id 1 UNFORMATTED and id 2 healthy give PART, and both flagged
                // give ALL. A single entry with id 1 ERROR gives ALL.
                return if (it.hddList.size > 1) {
                    when {
                        hddFormat && hddEmmcFormat -> EnumSdCardFormat.ALL
                        !hddFormat && !hddEmmcFormat -> EnumSdCardFormat.NONE
                        else -> EnumSdCardFormat.PART
                    }
                } else {
                    // With one entry only one flag can be set, so any flagged state means ALL.
                    when {
                        !hddFormat && !hddEmmcFormat -> EnumSdCardFormat.NONE
                        else -> EnumSdCardFormat.ALL
                    }
                }
            } else {
                frontBackDevice.hdd = Storage(1, "unSupport")
                return EnumSdCardFormat.NO_STORAGE
            }
        } ?: return EnumSdCardFormat.EXCEPTION
    }


    /**
     * desc:获取安防能力
     * @severial :设备序列号
     */
    suspend fun getTriggersCap(serial: String): TriggersCap {
        // The serial is passed explicitly rather than taken from frontBackDevice, so NVR callers
        // can target a child device.
        return frontBackRequest.getTriggersCap(serial)
    }


    /**
     * desc:获取移动侦测
     * @channel :通道
     * @serial :序列号
     */
    suspend fun getMotionDetection(channel: Int, serial: String): MotionDetectionPolice {
        return frontBackRequest.getMotionDetection(channel, serial)
    }

    /**
     * desc:设置移动侦测
     *
     */
    suspend fun putMotionDetection(
        motionDetection: MotionDetectionPolice,
        channel: Int,
        serial: String
    ): Boolean {
        val subStatus = frontBackRequest.putMotionDetection(motionDetection, channel, serial)
        // The motion-detection settings are considered applied only when the device answers with
        // statusCode 1.
        return subStatus.statusCode == 1
    }

    /**
     * desc:设置灵敏度
     *
     */
    suspend fun putSensitivity(
        motionDetection: MotionDetectionPolice,
        channel: Int,
        serial: String
    ): Boolean {
        val subStatus = frontBackRequest.putSensitivity(motionDetection, channel, serial)
        // Same success rule as putMotionDetection, but routed to the request's sensitivity
        // endpoint.
        return subStatus.statusCode == 1
    }

    /**
     * desc:获取声光告警能力
     * @serial :设备序列号
     */
    suspend fun getAudioAlarmCap(serial: String): AudioAlarmCap {
        return frontBackRequest.getAudioAlarm(serial)
    }

    /**
     * desc:获取声光告警配置
     * @serial :设备序列号
     */
    suspend fun getAudioAlarmType(serial: String): AudioAlarm {
        return frontBackRequest.getAudioAlarmType(serial)
    }

    /**
     * desc:获取声光通知
     * @serial :设备序列号, @enabled :使能状态
     */
    suspend fun getAudioNotifications(
        enabled: Boolean,
        serial: String
    ): EventTriggerNotificationList {
        // The enabled flag is forwarded to the request unchanged; no filtering happens here.
        return frontBackRequest.getAudioNotifications(enabled, serial)
    }

    /**
     * desc:设置声音的打开状态
     * @open: 声音send使能状态值
     * @notificationList :通知列表
     * @enabled :使能状态值
     */
    suspend fun setAudioOpenState(
        open: Boolean,
        notificationList: EventTriggerNotificationList,
        enabled: Boolean,
        serial: String
    ): Boolean {
        val subStatus = frontBackRequest.setAudioOpenState(
            open,
            notificationList,
            enabled,
            serial
        )
        // True only for statusCode 1; the caller supplies the notification list, typically from
        // getAudioNotifications.
        return subStatus.statusCode == 1
    }

    /**
     * desc:设置灯光的打开状态
     * @open: 灯光send使能状态值
     * @notificationList :通知列表
     * @enabled :使能状态值
     */
    suspend fun setLightOpenState(
        open: Boolean,
        notificationList: EventTriggerNotificationList,
        enabled: Boolean,
        serial:String
    ): Boolean {

        val subStatus = frontBackRequest.setLightOpenState(
            open,
            notificationList,
            enabled,
            serial
        )
        // Mirrors setAudioOpenState but goes to the light endpoint, with the same statusCode-1
        // success rule.
        return subStatus.statusCode == 1
    }

    /**
     * desc:设置灯光和声音
     * @audioAlarm :AudioAlarm表示灯光和声音的信息
     * @serial :设备的序列号
     */
    suspend fun putAudioState(audioAlarm: AudioAlarm, serial: String): Boolean {
        val subState = frontBackRequest.putAudioState(audioAlarm, serial)
        // Writes the whole AudioAlarm object in one request; success means statusCode 1.
        return subState.statusCode == 1
    }

    /**
     * desc:获取PIR设置详细信息
     *
     */
    suspend fun getPirAlarmStatus(serial: String): PIRAlarm {
        return frontBackRequest.getPIRAlarmStatus(serial)
    }

    /**
     * desc:设置PIR状态
     *
     */
    suspend fun setPirAlarmStatus(pirAlarm: PIRAlarm, serial: String): Boolean {
        val subStatus = frontBackRequest.setPIRAlarmStatus(pirAlarm, serial)
        // Success means statusCode 1; the PIRAlarm object is sent as given, without merging with
        // current device state.
        return subStatus.statusCode == 1
    }

    /**
     * desc:获取PIR的声音值
     *
     */
    suspend fun getPirAudioStatus(serial: String): EventTrigger {
        return frontBackRequest.getPIRAudioStatus(serial)
    }

    /**
     * desc:设置PIR的声音状态
     *
     */
    suspend fun setPirAudioStatus(eventTrigger: EventTrigger, serial: String): Boolean {
        val subStatus = frontBackRequest.setPIRAudioStatus(eventTrigger, serial)
        // Same statusCode-1 rule, applied to the PIR audio trigger.
        return subStatus.statusCode == 1
    }

    /**
     * desc:获取防区入侵的能力
     *
     */
    suspend fun getFieldDetectionAbility(channel: Int): FieldDetection {
        // Takes only a channel, unlike getFieldDetectionState, which also takes a serial.
        return frontBackRequest.getFieldDetectionAbility(channel)
    }

    /**
     * desc:获取防区入侵的状态值
     * @channel :通道
     */
    suspend fun getFieldDetectionState(channel: Int, serial: String): FieldDetection {
        return frontBackRequest.getFieldDetectionState(channel, serial)
    }

    /**
     * desc:设置防区入侵的状态值
     *
     */
    suspend fun putFieldDetectionState(
        fieldDetection: FieldDetection,
        channel: Int
    ): Boolean {
        val subStatus = frontBackRequest.putFieldDetectionState(fieldDetection, channel)
        // This variant sends no serial. putFieldDetectionStateType below is the serial-aware
        // counterpart, and both treat statusCode 1 as success.
        return subStatus.statusCode == 1
    }

    /**
     * desc:设置防区入侵的状态值
     *
     */
    suspend fun putFieldDetectionStateType(
        fieldDetection: FieldDetection,
        channel: Int,
        serial: String
    ): Boolean {
        val subStatus = frontBackRequest.putFieldDetectionStateType(fieldDetection, channel, serial)
        // Forwards the serial along with the channel; the result rule matches
        // putFieldDetectionState.
        return subStatus.statusCode == 1
    }

    /**
     * desc:获取布防的能力
     * @serial :设备序列号
     */
    suspend fun getMotionDetectAbility(serial: String): MotionDetectionPolice {
        // Returns the capability as a MotionDetectionPolice, the same type that
        // getMotionDetectType returns for the current list.
        return frontBackRequest.getMotionDetectAbility(
            serial
        )
    }

    /**
     * desc:获取布防列表
     * @serial :设备的序列号
     */
    suspend fun getMotionDetectType(serial: String = ""): MotionDetectionPolice {
        // Forwards the serial, or its default, straight to the request.
        return frontBackRequest.getMotionDetectType(serial)
    }

    /**
     * desc:通用布撤防设置
     *
     */
    suspend fun putMotionDetectType(
        serial: String?,
        index: Int,
        type: Int,
        effectValue: String
    ): Boolean {
        // The nullable serial, index, type and effectValue are passed through unchecked; any
        // validation happens in the request layer.
        val subState = frontBackRequest.putMotionDetectType(
            serial,
            index,
            type,
            effectValue
        )
        // Returns true only for statusCode 1.
        return subState.statusCode == 1
    }

    companion object
}
