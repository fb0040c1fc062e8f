/*
 * Sends per-device requests for one cloud device, identified by deviceSerial, over three shared
 * Retrofit services: an XML service, a JSON service and a cloud-link service. Most suspend methods
 * follow the same steps. They call one endpoint and parse the raw body first as a status object. A
 * status code other than 0 or 1 becomes a RequestException. Only then is the same body parsed
 * again into the requested entity. Write methods serialize an entity or build a body, send it, and
 * apply the same check. Some methods skip the check or return Observables built through
 * getObservable. The private resolveChannel picks the channel and trigger id that many detection
 * calls send.
 */
package hik.pm.service.corerequest.frontback

import com.google.gson.Gson

import hik.pm.frame.gaia.extensions.error.GaiaError
import hik.pm.service.cloud.device.model.CloudDevice
import hik.pm.service.coredata.frontback.JsonResponseStatus
import hik.pm.service.coredata.frontback.entity.AudioAlarm
import hik.pm.service.coredata.frontback.entity.AudioAlarmCap
import hik.pm.service.coredata.frontback.entity.ChannelEventCap
import hik.pm.service.coredata.frontback.entity.ConsumptionMode
import hik.pm.service.coredata.frontback.entity.ConsumptionModeCap
import hik.pm.service.coredata.frontback.entity.Dialstatus
import hik.pm.service.coredata.frontback.entity.EventTrigger
import hik.pm.service.coredata.frontback.entity.EventTriggerNotification
import hik.pm.service.coredata.frontback.entity.EventTriggerNotificationList
import hik.pm.service.coredata.frontback.entity.FieldDetection
import hik.pm.service.coredata.frontback.entity.FlowUrlData
import hik.pm.service.coredata.frontback.entity.ICCIDInfo
import hik.pm.service.coredata.frontback.entity.LowPower
import hik.pm.service.coredata.frontback.entity.MotionDetectionPolice
import hik.pm.service.coredata.frontback.entity.NVRDeviceInfo
import hik.pm.service.coredata.frontback.entity.PIRAlarm
import hik.pm.service.coredata.frontback.entity.TriggersCap
import hik.pm.service.coredata.frontback.entity.WirelessConnectStatus
import hik.pm.service.coredata.frontback.ezviz.DeviceCap
import hik.pm.service.coredata.frontback.nvr.InputProxyChannelList
import hik.pm.service.coredata.frontback.nvr.InputProxyChannelListCap
import hik.pm.service.coredata.frontback.nvr.NVRChildChannelInfo
import hik.pm.service.corerequest.base.RequestException
import hik.pm.service.corerequest.frontback.error.FrontBackError
import hik.pm.service.corerequest.frontback.error.SubStatusCode
import hik.pm.service.hikcloud.account.AccountType
import hik.pm.service.hikcloud.account.HikCloudAccount
import hik.pm.service.isapi.api.ObservableHelper
import hik.pm.service.isapi.api.RetrofitFactory
import hik.pm.service.isapi.api.RetrofitHelper
import hik.pm.service.isapi.api.RetrofitType
import hik.pm.service.isapi.api.RetrofitXmlHelper
import hik.pm.service.isapi.entity.ResponseStatus
import hik.pm.service.isapi.entity.XmlResponseStatus
import hik.pm.service.isapi.error.DeviceException
import hik.pm.service.isapi.utils.JacksonMapper
import hik.pm.service.isapi.utils.SimpleXmlUtils

import io.reactivex.Observable

import java.util.ArrayList
import java.util.HashMap

/**
 * The class body holds no state beyond what the constructor passes to FrontBackBaseRequest. Every
 * call reads deviceSerial and goes through the companion's services, so instances for different
 * devices share those services.
 */
class FrontBackRequest(deviceModel: CloudDevice) : FrontBackBaseRequest(deviceModel) {

    /**
     * The services are created once, when the companion is first loaded, and every instance shares
     * them. xmlApi and jsonApi are both built from IFrontBackApi, but through different helpers.
     * Each method calls the service that matches the format it then parses with SimpleXmlUtils or
     * JacksonMapper.
     */
    companion object {
        // request api
        private val xmlApi = RetrofitXmlHelper.getInstance().createService(IFrontBackApi::class.java)
        /**
         * Used by the consumption-mode, sleep, SIM card and audio alarm calls. Its replies are
         * read with JacksonMapper or, in the Observable methods, with ObservableHelper.parseJson.
         */
        private val jsonApi = RetrofitHelper.getInstance().createService(IFrontBackApi::class.java)
        /**
         * Cloud-link calls here send no argument, a map holding deviceSerial and other fields, or
         * a list. None of their results goes through the status check used for device replies.
         */
        private val cloudApi = RetrofitFactory.createHelper(RetrofitType.CloudLink).createService(IFrontBackApi::class.java)
    }

    // xml

    suspend fun getWirelessSignalStrength(): Dialstatus {
        // The dial status is fetched as a raw XML string so the same text can be parsed twice:
        // once for the status, once for the result.
        val responseXml = xmlApi.getDialStatus(deviceSerial)
        val responseStatus = SimpleXmlUtils.fromXml(responseXml, XmlResponseStatus::class.java)
        // Status codes 0 and 1 both count as success. Any other code, for example 4, falls to the
        // error branch and ends in a RequestException, so the Dialstatus parse below runs only on
        // an accepted body.
        if (responseStatus.statusCode == 1 || responseStatus.statusCode == 0) {
            // ok
        } else {
            // The fallback error is whatever GaiaError currently reports. It is thrown unchanged
            // when the device error is not a custom one.
            var statusCode = GaiaError.getCurrentError()
            // DeviceException turns the status and sub-status pair into an ISAPI exception. Its
            // isCustom flag decides whether the mapping below replaces the fallback.
            val isapiException = DeviceException(responseStatus.statusCode, responseStatus.subStatusCode).toIsapiException()
            //处理自定义错误码
            if (isapiException.isCustom) {
                val subStatusCode = isapiException.subStatusCode
                val code = SubStatusCode.toStatusCode(subStatusCode)
                // For a custom error, SubStatusCode converts the sub-status to a code and
                // FrontBackError converts that code to an error pair, which replaces the GaiaError
                // fallback.
                statusCode = FrontBackError.instance.getErrorPair(code)
            }
            // Thrown from the suspend function, so callers receive it as an ordinary exception
            // from the coroutine.
            throw RequestException(statusCode)
        }
        // The whole body is parsed again, not the status object, so an accepted reply must also
        // fit the Dialstatus mapping.
        return SimpleXmlUtils.fromXml(responseXml, Dialstatus::class.java)
    }

    /**
     * Follows the same check-then-parse steps as getWirelessSignalStrength, against the wireless
     * access point list endpoint.
     */
    suspend fun getWifiSignalStrength(): WirelessConnectStatus {
        val responseXml = xmlApi.getWirelessAccessPointList(deviceSerial, 2)
        val responseStatus = SimpleXmlUtils.fromXml(responseXml, XmlResponseStatus::class.java)
        if (responseStatus.statusCode == 1 || responseStatus.statusCode == 0) {
            // ok
        } else {
            var statusCode = GaiaError.getCurrentError()
            val isapiException = DeviceException(responseStatus.statusCode, responseStatus.subStatusCode).toIsapiException()
            //处理自定义错误码
            if (isapiException.isCustom) {
                val subStatusCode = isapiException.subStatusCode
                val code = SubStatusCode.toStatusCode(subStatusCode)
                statusCode = FrontBackError.instance.getErrorPair(code)
            }
            throw RequestException(statusCode)
        }
        return SimpleXmlUtils.fromXml(responseXml, WirelessConnectStatus::class.java)
    }

    /**
     * Reads the same dial-status endpoint as getWirelessSignalStrength but maps the body straight
     * to LowPower. There is no status check, so a device error reply is not turned into a
     * RequestException here.
     */
    suspend fun getLowPowerConfig(): LowPower {
        val responseXml = xmlApi.getDialStatus(deviceSerial)
        return SimpleXmlUtils.fromXml(responseXml, LowPower::class.java)
    }

    // json request

    // 读取功耗模式能力
    suspend fun getConsumptionModeCapability(): ConsumptionModeCap {
        // JSON form of the status check. The body is read once as ResponseStatus with the plain
        // mapper, and codes other than 0 or 1 raise a RequestException.
        val json = jsonApi.getConsumptionModeCapabilities(deviceSerial)
        val resp = JacksonMapper.getPlainMapper().readValue(json, ResponseStatus::class.java)
        if (resp.statusCode == 1 || resp.statusCode == 0) {
            // OK
        } else {
            var statusCode = GaiaError.getCurrentError()
            val isapiException = DeviceException(resp.statusCode, resp.subStatusCode).toIsapiException()
            if (isapiException.isCustom) {
                val subStatus = isapiException.subStatusCode
                // A custom sub-status maps through SubStatusCode and FrontBackError in one
                // expression, with the same result as the XML methods.
                statusCode = FrontBackError.instance.getErrorPair(SubStatusCode.toStatusCode(subStatus))
            }
            throw RequestException(statusCode)
        }
        // The capability result is read with the plain mapper. getConsumptionMode, by contrast,
        // reads through the wrapped mapper.
        return JacksonMapper.getPlainMapper().readValue(json, ConsumptionModeCap::class.java)
    }

    // 获取当前用电模式
    suspend fun getConsumptionMode(): ConsumptionMode {
        val json = jsonApi.fetchConsumptionMode(deviceSerial)
        // There is no status check here. The body goes straight to the wrapped mapper, so any
        // failure comes from the mapper rather than as a RequestException.
        return JacksonMapper.getWrappedMapper().readValue(json, ConsumptionMode::class.java)
    }

    // 获取当前用电模式（Observable）
    fun getConsumptionModeObservable(): Observable<ConsumptionMode> {
        // Calls the getConsumptionMode endpoint method rather than fetchConsumptionMode. Parsing
        // is left to getObservable with ObservableHelper.parseJson.
        return getObservable<ConsumptionMode>(
            observable = jsonApi.getConsumptionMode(deviceSerial),
            function = ObservableHelper::parseJson
        )
    }

    // 系统能力，是否有对讲功能
    suspend fun getCallAbility(): DeviceCap {
        // Maps the system capabilities XML to DeviceCap without a status check.
        val responseXml = xmlApi.getSystemCapabilities(deviceSerial)
        return SimpleXmlUtils.fromXml(responseXml, DeviceCap::class.java)
    }

    // 查看在线状态
    suspend fun getOnlineStatus(): Boolean {
        // The serial goes in a string map to the cloud 4G-capability call. That call's Boolean is
        // returned unchanged as the online status.
        val param = HashMap<String,String>()
        param["deviceSerial"] = deviceSerial
        return cloudApi.getCapability4G(param)
    }

    // 查询设备详情
    suspend fun getNvrDeviceInfo(): NVRDeviceInfo {
        // Uses the same map shape as getOnlineStatus. The cloud call returns NVRDeviceInfo
        // directly.
        val param = HashMap<String,String>()
        param["deviceSerial"] = deviceSerial
        return cloudApi.getDeviceDetail(param)
    }

    // 重命名通道
    fun setCameraChannel(channelNo: Int, cameraName: String): Observable<Boolean> {
        // The map is typed String to Any because its values mix types; channelNo stays an Int
        // among the request parameters.
        val param = HashMap<String,Any>()
        param["deviceSerial"] = deviceSerial
        param["cameraName"] = cameraName
        param["channelNo"] = channelNo
        return cloudApi.updateCameraName(param)
    }

    // 重命名外接摄像头通道，如console
    fun setCameraWebName(channelNo: Int, cameraName: String): Observable<Boolean> {
        // Differs from setCameraChannel only in the key, webName instead of cameraName, and in the
        // cloud method it calls.
        val param = HashMap<String,Any>()
        param["deviceSerial"] = deviceSerial
        param["webName"] = cameraName
        param["channelNo"] = channelNo
        return cloudApi.updateWebCameraName(param)
    }

    // 解除绑定
    fun removeDevice(): Observable<Boolean> {
        // Sends a one-element list holding only deviceSerial to the cloud addOrUpdateIccid call
        // and passes its Boolean Observable through.
        val param = ArrayList<String>()
        param.add(deviceSerial)
        return cloudApi.addOrUpdateIccid(param)
    }

    // 修改用电模式
    fun changeConsumptionMode(consumptionMode: ConsumptionMode): Observable<Boolean> {
        // The mode is serialized with the same wrapped mapper that getConsumptionMode reads with,
        // so writing and reading share one mapper configuration.
        val data = JacksonMapper.getWrappedMapper().writeValueAsString(consumptionMode)
        // The Boolean is true only when subStatusCode equals the exact, case-sensitive string ok.
        // Any other sub-status, including null, yields false rather than an error.
        return getObservable<ResponseStatus>(
            observable = jsonApi.setConsumptionMode(deviceSerial, data),
            function = ObservableHelper::parseJson
        )
            .map { it.subStatusCode == "ok" }
    }

    // 切换低功耗模式
    suspend fun changeLowPowerMode(): XmlResponseStatus {
        // The parsed status is returned without being checked, so callers must inspect its
        // statusCode themselves.
        val responseXml = xmlApi.setLowPower(deviceSerial)
        return SimpleXmlUtils.fromXml(responseXml, XmlResponseStatus::class.java)
    }

    // 重启设备
    fun rebootDevice(): Observable<Boolean> {
        // Every response that parseXml emits maps to true. A failure can only arrive as an error
        // from the Observable, never as false.
        return getObservable<XmlResponseStatus>(
            observable = xmlApi.reboot(deviceSerial),
            function = ObservableHelper::parseXml
        )
            .map { true }
    }

    // 取消休眠
    fun cancelSleep(): Observable<Boolean> {
        // Follows the same pattern as rebootDevice over the JSON service: every emitted
        // ResponseStatus maps to true.
        return getObservable<ResponseStatus>(
            observable = jsonApi.cancelSleep(deviceSerial),
            function = ObservableHelper::parseJson
        )
            .map { true }
    }

    // 读取内置 SIM 卡状态
    suspend fun getICCID(): ICCIDInfo {
        val result = jsonApi.getIccid(deviceSerial)
        // There is no status check; the SIM card reply is read through the wrapped mapper.
        return JacksonMapper.getWrappedMapper().readValue(result, ICCIDInfo::class.java)
    }

    /**
     * Fetches global configuration from the cloud. It sends no device data even though it lives on
     * a per-device request.
     */
    suspend fun getFlowUrlData(): FlowUrlData = cloudApi.getGlobalConfig()

    // 获取设备列表
    fun getAccountDevices(param: HashMap<String, String>) =
        if (HikCloudAccount.getAccountType() == AccountType.INSTALLER_ACCOUNT_TYPE) {
            // Installer accounts use the V2 list call and all other account types use
            // getIccidList. The caller-built map is passed unchanged, and the return type is
            // inferred from these two cloud calls.
            cloudApi.getIccidListV2(param)
        } else {
            cloudApi.getIccidList(param)
        }

    // 读取侦测联动触发项列表能力
    suspend fun getTriggersCap(triggerId: String): TriggersCap {
        // An empty triggerId becomes null, so the API receives null instead of an empty string.
        // For example, "" gives null, while abc stays abc.
        val triggerIdOrNull = if (triggerId.isNotEmpty()) triggerId else null
        val responseXml = xmlApi.getEventTriggersCapability(deviceSerial, triggerIdOrNull)

        // Parsed first as a bare status. An accepted reply is parsed again below as TriggersCap.
        val responseStatus = SimpleXmlUtils.fromXml(responseXml, XmlResponseStatus::class.java)
        if (responseStatus.statusCode == 1 || responseStatus.statusCode == 0) {
            // ok
        } else {
            var statusCode = GaiaError.getCurrentError()
            val isapiException = DeviceException(responseStatus.statusCode, responseStatus.subStatusCode).toIsapiException()
            //处理自定义错误码
            if (isapiException.isCustom) {
                val subStatusCode = isapiException.subStatusCode
                val code = SubStatusCode.toStatusCode(subStatusCode)
                statusCode = FrontBackError.instance.getErrorPair(code)
            }
            throw RequestException(statusCode)
        }
        return SimpleXmlUtils.fromXml(responseXml, TriggersCap::class.java)
    }

    // 获取动检
    suspend fun getMotionDetection(channel: Int, triggerId: String): MotionDetectionPolice {
        // resolveChannel forces channel 1 whenever a triggerId is given. With triggerId "", the
        // caller's channel is used and no trigger is sent.
        val (triggerIdOrNull, iChannel) = resolveChannel(channel, triggerId)
        val responseXml = xmlApi.getMotionDetection(deviceSerial, iChannel, triggerIdOrNull)

        val responseStatus = SimpleXmlUtils.fromXml(responseXml, XmlResponseStatus::class.java)
        if (responseStatus.statusCode == 1 || responseStatus.statusCode == 0) {
            // ok
        } else {
            var statusCode = GaiaError.getCurrentError()
            val isapiException = DeviceException(responseStatus.statusCode, responseStatus.subStatusCode).toIsapiException()
            //处理自定义错误码
            if (isapiException.isCustom) {
                val subStatusCode = isapiException.subStatusCode
                val code = SubStatusCode.toStatusCode(subStatusCode)
                statusCode = FrontBackError.instance.getErrorPair(code)
            }
            throw RequestException(statusCode)
        }
        return SimpleXmlUtils.fromXml(responseXml, MotionDetectionPolice::class.java)
    }

    // 修改动检 时间段
    suspend fun putMotionDetection(audioAlarmPolice: MotionDetectionPolice, channel: Int, channelName: String): XmlResponseStatus {
        // The entity is serialized before the request, so a serialization failure throws before
        // anything is sent.
        val body = SimpleXmlUtils.toXml(audioAlarmPolice)

        // channelName is passed where resolveChannel expects a trigger id. A non-empty channelName
        // is therefore sent as the trigger and forces channel 1.
        val (triggerIdOrNull, iChannel) = resolveChannel(channel, channelName)
        val responseXml = xmlApi.setMotionDetection(deviceSerial, iChannel, body, triggerIdOrNull)

        val responseStatus = SimpleXmlUtils.fromXml(responseXml, XmlResponseStatus::class.java)
        if (responseStatus.statusCode == 1 || responseStatus.statusCode == 0) {
            // ok
        } else {
            var statusCode = GaiaError.getCurrentError()
            val isapiException = DeviceException(responseStatus.statusCode, responseStatus.subStatusCode).toIsapiException()
            //处理自定义错误码
            if (isapiException.isCustom) {
                val subStatusCode = isapiException.subStatusCode
                val code = SubStatusCode.toStatusCode(subStatusCode)
                statusCode = FrontBackError.instance.getErrorPair(code)
            }
            throw RequestException(statusCode)
        }
        // Returns the status object the check just accepted, parsed a second time from the same
        // body.
        return SimpleXmlUtils.fromXml(responseXml, XmlResponseStatus::class.java)
    }

    // 修改动检 灵敏度
    suspend fun putSensitivity(audioAlarmPolice: MotionDetectionPolice, channel: Int, channelName: String): XmlResponseStatus {
        // Sends exactly what putMotionDetection sends: the serialized entity via
        // setMotionDetection, with the same channel and trigger resolution.
        val body = SimpleXmlUtils.toXml(audioAlarmPolice)

        val (triggerIdOrNull, iChannel) = resolveChannel(channel, channelName)
        val responseXml = xmlApi.setMotionDetection(deviceSerial, iChannel, body, triggerIdOrNull)

        val responseStatus = SimpleXmlUtils.fromXml(responseXml, XmlResponseStatus::class.java)
        if (responseStatus.statusCode == 1 || responseStatus.statusCode == 0) {
            // ok
        } else {
            var statusCode = GaiaError.getCurrentError()
            val isapiException = DeviceException(responseStatus.statusCode, responseStatus.subStatusCode).toIsapiException()
            //处理自定义错误码
            if (isapiException.isCustom) {
                val subStatusCode = isapiException.subStatusCode
                val code = SubStatusCode.toStatusCode(subStatusCode)
                statusCode = FrontBackError.instance.getErrorPair(code)
            }
            throw RequestException(statusCode)
        }
        return SimpleXmlUtils.fromXml(responseXml, XmlResponseStatus::class.java)
    }

    // 读取声音报警
    suspend fun getAudioAlarm(triggerId: String): AudioAlarmCap {
        // An empty triggerId chooses the fetch variant, which takes only the serial; any other
        // value goes to the get variant with the trigger. Neither path checks the status before
        // the wrapped mapper reads the body.
        val json =
            if (triggerId.isEmpty()) jsonApi.fetchAudioAlarmCapabilities(deviceSerial)
            else jsonApi.getAudioAlarmCapabilities(deviceSerial, triggerId)
        return JacksonMapper.getWrappedMapper().readValue(json, AudioAlarmCap::class.java)
    }

    // 获取 报警类型
    suspend fun getAudioAlarmType(triggerId: String): AudioAlarm {
        // Uses the same empty-versus-set triggerId switch as getAudioAlarm, here for the alarm
        // settings instead of the capabilities.
        val json =
            if (triggerId.isEmpty()) jsonApi.fetchAudioAlarm(deviceSerial)
            else jsonApi.getAudioAlarm(deviceSerial, triggerId)
        return JacksonMapper.getWrappedMapper().readValue(json, AudioAlarm::class.java)
    }

    // 获取 动检声音通知 状态 / 入侵侦测声音通知 状态
    suspend fun getAudioNotifications(fieldDetection: Boolean, triggerId: String = "", channel: Int = 1): EventTriggerNotificationList {
        // The flag picks the event type sent to the device: FieldDetection when true, VMD
        // otherwise.
        val eventType = if (fieldDetection) "FieldDetection" else "VMD"
        val triggerIdOrNull = if (triggerId.isNotEmpty()) triggerId else null

        // The channel goes through as given, not through resolveChannel, so a triggerId here does
        // not force channel 1. With the defaults, a call with only the flag asks for channel 1
        // with no trigger.
        val responseXml = xmlApi.getEventNotifications(deviceSerial, eventType, channel, triggerIdOrNull)
        val responseStatus = SimpleXmlUtils.fromXml(responseXml, XmlResponseStatus::class.java)
        if (responseStatus.statusCode == 1 || responseStatus.statusCode == 0) {
            // ok
        } else {
            var statusCode = GaiaError.getCurrentError()
            val isapiException = DeviceException(responseStatus.statusCode, responseStatus.subStatusCode).toIsapiException()
            //处理自定义错误码
            if (isapiException.isCustom) {
                val subStatusCode = isapiException.subStatusCode
                val code = SubStatusCode.toStatusCode(subStatusCode)
                statusCode = FrontBackError.instance.getErrorPair(code)
            }
            throw RequestException(statusCode)
        }
        return SimpleXmlUtils.fromXml(responseXml, EventTriggerNotificationList::class.java)
    }

    // 设置 动检声音通知状态 / 入侵侦测声音通知状态    //是否打开 声音通知
    suspend fun setAudioOpenState(isOpen: Boolean, list: EventTriggerNotificationList, fieldDetection: Boolean, triggerId: String = "", channel: Int = 1): XmlResponseStatus {
        // The caller's list is edited in place before sending, so it reflects the new state even
        // if the request later fails. Closing removes only the first entry with id beep; a
        // duplicate beep entry would stay in the body.
        if (!isOpen) {
            val notification = list.eventTriggerNotification.firstOrNull { it.id == "beep" }
            notification?.let { list.eventTriggerNotification.remove(it) }
        } else {
            // Opening adds a beep entry only when none exists, so repeated calls with isOpen true
            // never duplicate it.
            if (list.eventTriggerNotification.any { it.id == "beep" }) {
                // 已存在
            } else {
                list.eventTriggerNotification.add(EventTriggerNotification("beep", "beep", "beginning")) //必须有 声音通知
            }
        }
        // The list is serialized after the edit, so the body carries the whole list, including
        // every other notification, not only the change.
        val body = SimpleXmlUtils.toXml(list)

        val eventType = if (fieldDetection) "FieldDetection" else "VMD"
        val triggerIdOrNull = if (triggerId.isNotEmpty()) triggerId else null
        // The channel is sent as given, as in getAudioNotifications. The reply is then checked and
        // returned as the parsed status.
        val responseXml = xmlApi.setEventNotifications(deviceSerial, eventType, channel, body, triggerIdOrNull)

        val responseStatus = SimpleXmlUtils.fromXml(responseXml, XmlResponseStatus::class.java)
        if (responseStatus.statusCode == 1 || responseStatus.statusCode == 0) {
            // ok
        } else {
            var statusCode = GaiaError.getCurrentError()
            val isapiException = DeviceException(responseStatus.statusCode, responseStatus.subStatusCode).toIsapiException()
            //处理自定义错误码
            if (isapiException.isCustom) {
                val subStatusCode = isapiException.subStatusCode
                val code = SubStatusCode.toStatusCode(subStatusCode)
                statusCode = FrontBackError.instance.getErrorPair(code)
            }
            throw RequestException(statusCode)
        }
        return SimpleXmlUtils.fromXml(responseXml, XmlResponseStatus::class.java)
    }

    // 动检声音通知状态 白光提醒
    suspend fun setLightOpenState(isOpen: Boolean, list: EventTriggerNotificationList, fieldDetection: Boolean, triggerId: String = "", channel: Int = 1): XmlResponseStatus {
        // Makes the same in-place add or remove as setAudioOpenState, keyed on the whiteLight id
        // instead of beep. Other entries, including any beep entry, are sent unchanged.
        if (!isOpen) {
            val notification = list.eventTriggerNotification.firstOrNull { it.id == "whiteLight" }
            notification?.let { list.eventTriggerNotification.remove(it) }
        } else {
            if (list.eventTriggerNotification.any { it.id == "whiteLight" }) {
                // 已存在
            } else {
                list.eventTriggerNotification.add(EventTriggerNotification("whiteLight", "whiteLight", "beginning")) //必须有 白光提醒
            }
        }
        val body = SimpleXmlUtils.toXml(list)

        val eventType = if (fieldDetection) "FieldDetection" else "VMD"
        val triggerIdOrNull = if (triggerId.isNotEmpty()) triggerId else null
        val responseXml = xmlApi.setEventNotifications(deviceSerial, eventType, channel, body, triggerIdOrNull)

        val responseStatus = SimpleXmlUtils.fromXml(responseXml, XmlResponseStatus::class.java)
        if (responseStatus.statusCode == 1 || responseStatus.statusCode == 0) {
            // ok
        } else {
            var statusCode = GaiaError.getCurrentError()
            val isapiException = DeviceException(responseStatus.statusCode, responseStatus.subStatusCode).toIsapiException()
            //处理自定义错误码
            if (isapiException.isCustom) {
                val subStatusCode = isapiException.subStatusCode
                val code = SubStatusCode.toStatusCode(subStatusCode)
                statusCode = FrontBackError.instance.getErrorPair(code)
            }
            throw RequestException(statusCode)
        }
        return SimpleXmlUtils.fromXml(responseXml, XmlResponseStatus::class.java)
    }

    // 获取NVR绑定的通道
    suspend fun getNVRBindingChanel(): InputProxyChannelList {
        // Reads the bound proxy channel list. A device error becomes a RequestException before
        // InputProxyChannelList is parsed.
        val responseXml = xmlApi.getInputProxyStatus(deviceSerial)
        val responseStatus = SimpleXmlUtils.fromXml(responseXml, XmlResponseStatus::class.java)
        if (responseStatus.statusCode == 1 || responseStatus.statusCode == 0) {
            // ok
        } else {
            var statusCode = GaiaError.getCurrentError()
            val isapiException = DeviceException(responseStatus.statusCode, responseStatus.subStatusCode).toIsapiException()
            //处理自定义错误码
            if (isapiException.isCustom) {
                val subStatusCode = isapiException.subStatusCode
                val code = SubStatusCode.toStatusCode(subStatusCode)
                statusCode = FrontBackError.instance.getErrorPair(code)
            }
            throw RequestException(statusCode)
        }
        return SimpleXmlUtils.fromXml(responseXml, InputProxyChannelList::class.java)
    }

    // 获取能力集
    suspend fun getNVRChildAbility(): InputProxyChannelListCap {
        // Capability counterpart of getNVRBindingChanel; reads the input proxy capabilities with
        // the same check.
        val responseXml = xmlApi.getInputProxyCapabilities(deviceSerial)
        val responseStatus = SimpleXmlUtils.fromXml(responseXml, XmlResponseStatus::class.java)
        if (responseStatus.statusCode == 1 || responseStatus.statusCode == 0) {
            // ok
        } else {
            var statusCode = GaiaError.getCurrentError()
            val isapiException = DeviceException(responseStatus.statusCode, responseStatus.subStatusCode).toIsapiException()
            //处理自定义错误码
            if (isapiException.isCustom) {
                val subStatusCode = isapiException.subStatusCode
                val code = SubStatusCode.toStatusCode(subStatusCode)
                statusCode = FrontBackError.instance.getErrorPair(code)
            }
            throw RequestException(statusCode)
        }
        return SimpleXmlUtils.fromXml(responseXml, InputProxyChannelListCap::class.java)
    }

    // 获取通道状态
    suspend fun getNVRChildInfo(): NVRChildChannelInfo {
        // Reads the input proxy channels endpoint and maps the accepted body to
        // NVRChildChannelInfo.
        val responseXml = xmlApi.getInputProxyChannels(deviceSerial)
        val responseStatus = SimpleXmlUtils.fromXml(responseXml, XmlResponseStatus::class.java)
        if (responseStatus.statusCode == 1 || responseStatus.statusCode == 0) {
            // ok
        } else {
            var statusCode = GaiaError.getCurrentError()
            val isapiException = DeviceException(responseStatus.statusCode, responseStatus.subStatusCode).toIsapiException()
            //处理自定义错误码
            if (isapiException.isCustom) {
                val subStatusCode = isapiException.subStatusCode
                val code = SubStatusCode.toStatusCode(subStatusCode)
                statusCode = FrontBackError.instance.getErrorPair(code)
            }
            throw RequestException(statusCode)
        }
        return SimpleXmlUtils.fromXml(responseXml, NVRChildChannelInfo::class.java)
    }

    // 修改 报警声音
    suspend fun putAudioState(audioAlarm: AudioAlarm, triggerId: String): JsonResponseStatus {
        // Gson, not Jackson, serializes the entity, so field names follow Gson's rules for
        // AudioAlarm, while the reply is read with Jackson.
        val audioAlarmWrapper = Gson().toJson(audioAlarm)
        // The JSON is wrapped by hand in an AudioAlarm object. If audioAlarm serializes as
        // {"a":1}, the body becomes {"AudioAlarm":{"a":1}}.
        val body = "{\"AudioAlarm\":$audioAlarmWrapper}"

        val triggerIdOrNull = if (triggerId.isNotEmpty()) triggerId else null
        val responseJson = jsonApi.setAudioAlarm(deviceSerial, body, triggerIdOrNull)

        // The reply is read twice with the plain mapper: first as ResponseStatus for the check,
        // then as JsonResponseStatus for the result.
        val resp = JacksonMapper.getPlainMapper().readValue(responseJson, ResponseStatus::class.java)
        if (resp.statusCode == 1 || resp.statusCode == 0) {
            // OK
        } else {
            var statusCode = GaiaError.getCurrentError()
            val isapiException = DeviceException(resp.statusCode, resp.subStatusCode).toIsapiException()
            //处理自定义错误码
            if (isapiException.isCustom) {
                val subStatusCode = isapiException.subStatusCode
                val code = SubStatusCode.toStatusCode(subStatusCode)
                statusCode = FrontBackError.instance.getErrorPair(code)
            }
            throw RequestException(statusCode)
        }
        return JacksonMapper.getPlainMapper().readValue(responseJson, JsonResponseStatus::class.java)
    }

    // 获取 入侵侦测 状态
    suspend fun getPIRAlarmStatus(triggerId: String): PIRAlarm {
        // None of the four PIR methods checks the status code. Reads map the body straight to the
        // entity, and writes return the parsed status for the caller to inspect.
        val triggerIdOrNull = if (triggerId.isNotEmpty()) triggerId else null
        val responseXml = xmlApi.getPirAlarm(deviceSerial, triggerIdOrNull)
        return SimpleXmlUtils.fromXml(responseXml, PIRAlarm::class.java)
    }

    // 设置 入侵侦测 状态
    suspend fun setPIRAlarmStatus(pirAlarm: PIRAlarm, triggerId: String): ResponseStatus {
        // The entity is serialized to XML and sent with the trigger or null. The XML reply is
        // parsed with SimpleXmlUtils into ResponseStatus, the type the JSON methods use, rather
        // than XmlResponseStatus.
        val body = SimpleXmlUtils.toXml(pirAlarm)

        val triggerIdOrNull = if (triggerId.isNotEmpty()) triggerId else null
        val responseXml = xmlApi.setPirAlarm(deviceSerial, body, triggerIdOrNull)
        return SimpleXmlUtils.fromXml(responseXml, ResponseStatus::class.java)
    }

    // 获取 入侵侦测声音警报 状态
    suspend fun getPIRAudioStatus(triggerId: String): EventTrigger {
        // Trigger configuration counterpart of getPIRAlarmStatus, read as EventTrigger.
        val triggerIdOrNull = if (triggerId.isNotEmpty()) triggerId else null
        val responseXml = xmlApi.getPirTrigger(deviceSerial, triggerIdOrNull)
        return SimpleXmlUtils.fromXml(responseXml, EventTrigger::class.java)
    }

    // 设置 入侵侦测声音警报 状态
    suspend fun setPIRAudioStatus(eventTrigger: EventTrigger, triggerId: String): ResponseStatus {
        val body = SimpleXmlUtils.toXml(eventTrigger)

        val triggerIdOrNull = if (triggerId.isNotEmpty()) triggerId else null
        val responseXml = xmlApi.setPirTrigger(deviceSerial, body, triggerIdOrNull)
        return SimpleXmlUtils.fromXml(responseXml, ResponseStatus::class.java)
    }

    // 入侵侦测 能力
    suspend fun getFieldDetectionAbility(channel: Int): FieldDetection {
        // The channel is passed as given. No trigger id is accepted here, unlike
        // getFieldDetectionState.
        val responseXml = xmlApi.getFieldDetectionCapabilities(deviceSerial, channel)
        val responseStatus = SimpleXmlUtils.fromXml(responseXml, XmlResponseStatus::class.java)
        if (responseStatus.statusCode == 1 || responseStatus.statusCode == 0) {
            // ok
        } else {
            var statusCode = GaiaError.getCurrentError()
            val isapiException = DeviceException(responseStatus.statusCode, responseStatus.subStatusCode).toIsapiException()
            //处理自定义错误码
            if (isapiException.isCustom) {
                val subStatusCode = isapiException.subStatusCode
                val code = SubStatusCode.toStatusCode(subStatusCode)
                statusCode = FrontBackError.instance.getErrorPair(code)
            }
            throw RequestException(statusCode)
        }
        return SimpleXmlUtils.fromXml(responseXml, FieldDetection::class.java)
    }

    // 动检能力
    suspend fun getNVRDetectionAbility(channel: Int): ChannelEventCap {
        // Reads the event capabilities for the given channel and checks the status before mapping
        // to ChannelEventCap.
        val responseXml = xmlApi.getEventChannelCapabilities(deviceSerial, channel)
        val responseStatus = SimpleXmlUtils.fromXml(responseXml, XmlResponseStatus::class.java)
        if (responseStatus.statusCode == 1 || responseStatus.statusCode == 0) {
            // ok
        } else {
            var statusCode = GaiaError.getCurrentError()
            val isapiException = DeviceException(responseStatus.statusCode, responseStatus.subStatusCode).toIsapiException()
            //处理自定义错误码
            if (isapiException.isCustom) {
                val subStatusCode = isapiException.subStatusCode
                val code = SubStatusCode.toStatusCode(subStatusCode)
                statusCode = FrontBackError.instance.getErrorPair(code)
            }
            throw RequestException(statusCode)
        }
        return SimpleXmlUtils.fromXml(responseXml, ChannelEventCap::class.java)
    }

    // 获取入侵侦测状态
    suspend fun getFieldDetectionState(channel: Int, triggerId: String): FieldDetection {
        // Uses resolveChannel, so (3, "abc") reads channel 1 with trigger abc, while (3, "") reads
        // channel 3 with no trigger.
        val (triggerIdOrNull, iChannel) = resolveChannel(channel, triggerId)
        val responseXml = xmlApi.getFieldDetection(deviceSerial, iChannel, triggerIdOrNull)
        val responseStatus = SimpleXmlUtils.fromXml(responseXml, XmlResponseStatus::class.java)
        if (responseStatus.statusCode == 1 || responseStatus.statusCode == 0) {
            // ok
        } else {
            var statusCode = GaiaError.getCurrentError()
            val isapiException = DeviceException(responseStatus.statusCode, responseStatus.subStatusCode).toIsapiException()
            //处理自定义错误码
            if (isapiException.isCustom) {
                val subStatusCode = isapiException.subStatusCode
                val code = SubStatusCode.toStatusCode(subStatusCode)
                statusCode = FrontBackError.instance.getErrorPair(code)
            }
            throw RequestException(statusCode)
        }
        return SimpleXmlUtils.fromXml(responseXml, FieldDetection::class.java)
    }

    // 设置入侵侦测状态
    suspend fun putFieldDetectionState(fieldDetection: FieldDetection, channel: Int): XmlResponseStatus {
        // The entity is serialized before any request is made, as in the other put methods.
        val body = SimpleXmlUtils.toXml(fieldDetection)
        // Always sends a null trigger and the channel as given, bypassing resolveChannel.
        // putFieldDetectionStateType is the variant that resolves both.
        val responseXml = xmlApi.setFieldDetection(deviceSerial, channel, body, null)
        val responseStatus = SimpleXmlUtils.fromXml(responseXml, XmlResponseStatus::class.java)
        if (responseStatus.statusCode == 1 || responseStatus.statusCode == 0) {
            // ok
        } else {
            var statusCode = GaiaError.getCurrentError()
            val isapiException = DeviceException(responseStatus.statusCode, responseStatus.subStatusCode).toIsapiException()
            //处理自定义错误码
            if (isapiException.isCustom) {
                val subStatusCode = isapiException.subStatusCode
                val code = SubStatusCode.toStatusCode(subStatusCode)
                statusCode = FrontBackError.instance.getErrorPair(code)
            }
            throw RequestException(statusCode)
        }
        return SimpleXmlUtils.fromXml(responseXml, XmlResponseStatus::class.java)
    }

    // 设置入侵侦测状态 区域
    suspend fun putFieldDetectionStateType(fieldDetection: FieldDetection, channel: Int, channelName: String): XmlResponseStatus {
        val body = SimpleXmlUtils.toXml(fieldDetection)
        // As in putMotionDetection, channelName takes the trigger-id role, so a non-empty name
        // forces channel 1.
        val (triggerIdOrNull, iChannel) = resolveChannel(channel, channelName)
        val responseXml = xmlApi.setFieldDetection(deviceSerial, iChannel, body, triggerIdOrNull)
        val responseStatus = SimpleXmlUtils.fromXml(responseXml, XmlResponseStatus::class.java)
        if (responseStatus.statusCode == 1 || responseStatus.statusCode == 0) {
            // ok
        } else {
            var statusCode = GaiaError.getCurrentError()
            val isapiException = DeviceException(responseStatus.statusCode, responseStatus.subStatusCode).toIsapiException()
            //处理自定义错误码
            if (isapiException.isCustom) {
                val subStatusCode = isapiException.subStatusCode
                val code = SubStatusCode.toStatusCode(subStatusCode)
                statusCode = FrontBackError.instance.getErrorPair(code)
            }
            throw RequestException(statusCode)
        }
        return SimpleXmlUtils.fromXml(responseXml, XmlResponseStatus::class.java)
    }

    // 获取动检能力
    suspend fun getMotionDetectAbility(triggerId: String = "", channel: Int = 1): MotionDetectionPolice {
        // With both defaults, resolveChannel gives channel 1 and no trigger.
        val (triggerIdOrNull, iChannel) = resolveChannel(channel, triggerId)
        val responseXml = xmlApi.getMotionDetectionCapabilities(deviceSerial, iChannel, triggerIdOrNull)
        val responseStatus = SimpleXmlUtils.fromXml(responseXml, XmlResponseStatus::class.java)
        if (responseStatus.statusCode == 1 || responseStatus.statusCode == 0) {
            // ok
        } else {
            var statusCode = GaiaError.getCurrentError()
            val isapiException = DeviceException(responseStatus.statusCode, responseStatus.subStatusCode).toIsapiException()
            //处理自定义错误码
            if (isapiException.isCustom) {
                val subStatusCode = isapiException.subStatusCode
                val code = SubStatusCode.toStatusCode(subStatusCode)
                statusCode = FrontBackError.instance.getErrorPair(code)
            }
            throw RequestException(statusCode)
        }
        return SimpleXmlUtils.fromXml(responseXml, MotionDetectionPolice::class.java)
    }

    // get动检信息
    suspend fun getMotionDetectType(triggerId: String = "", channel: Int = 1): MotionDetectionPolice {
        val (triggerIdOrNull, iChannel) = resolveChannel(channel, triggerId)
        // Calls fetchMotionDetection rather than getMotionDetection, with the same resolution,
        // check and parse.
        val responseXml = xmlApi.fetchMotionDetection(deviceSerial, iChannel, triggerIdOrNull)
        val responseStatus = SimpleXmlUtils.fromXml(responseXml, XmlResponseStatus::class.java)
        if (responseStatus.statusCode == 1 || responseStatus.statusCode == 0) {
            // ok
        } else {
            var statusCode = GaiaError.getCurrentError()
            val isapiException = DeviceException(responseStatus.statusCode, responseStatus.subStatusCode).toIsapiException()
            //处理自定义错误码
            if (isapiException.isCustom) {
                val subStatusCode = isapiException.subStatusCode
                val code = SubStatusCode.toStatusCode(subStatusCode)
                statusCode = FrontBackError.instance.getErrorPair(code)
            }
            throw RequestException(statusCode)
        }
        return SimpleXmlUtils.fromXml(responseXml, MotionDetectionPolice::class.java)
    }

    // put动检信息
    suspend fun putMotionDetectType(triggerId: String?, sensitivity: Int, channel: Int, channelName: String): XmlResponseStatus {
        // A non-null triggerId, even an empty one, selects the targetType body and drops
        // sensitivity; only null sends sensitivityLevel. For example, (null, 50, 2, "") sends
        // sensitivityLevel 50 on channel 2.
        val body = if (triggerId != null) {
            "  <MotionDetection>\n" +
                    "    <enabled>true</enabled>\n" +
                    "    <MotionDetectionLayout>\n" +
                    "        <targetType>" + triggerId + "</targetType>\n" +
                    "    </MotionDetectionLayout>\n" +
                    "  </MotionDetection>"
        } else {
            "  <MotionDetection>\n" +
                    "    <enabled>true</enabled>\n" +
                    "    <MotionDetectionLayout>\n" +
                    "        <sensitivityLevel>" + sensitivity + "</sensitivityLevel>\n" +
                    "    </MotionDetectionLayout>\n" +
                    "  </MotionDetection>"
        }

        // The trigger sent with the request comes from channelName through resolveChannel, not
        // from the triggerId parameter, which only shapes the body.
        val (triggerIdOrNull, iChannel) = resolveChannel(channel, channelName)
        // Sent through setMotionDetectionV2, which takes the hand-built string body instead of a
        // serialized entity.
        val responseXml = xmlApi.setMotionDetectionV2(deviceSerial, iChannel, body, triggerIdOrNull)
        val responseStatus = SimpleXmlUtils.fromXml(responseXml, XmlResponseStatus::class.java)
        if (responseStatus.statusCode == 1 || responseStatus.statusCode == 0) {
            // ok
        } else {
            var statusCode = GaiaError.getCurrentError()
            val isapiException = DeviceException(responseStatus.statusCode, responseStatus.subStatusCode).toIsapiException()
            //处理自定义错误码
            if (isapiException.isCustom) {
                val subStatusCode = isapiException.subStatusCode
                val code = SubStatusCode.toStatusCode(subStatusCode)
                statusCode = FrontBackError.instance.getErrorPair(code)
            }
            throw RequestException(statusCode)
        }
        return SimpleXmlUtils.fromXml(responseXml, XmlResponseStatus::class.java)
    }

    // 有 triggerId 时固定使用通道 1，否则 triggerId 为 null 并使用传入的通道
    private fun resolveChannel(channel: Int, triggerId: String): Pair<String?, Int> {
        // For example, resolveChannel(3, "") gives (null, 3) and resolveChannel(3, "abc") gives
        // ("abc", 1).
        val iChannel: Int
        val triggerIdOrNull: String?
        if (triggerId.isNotEmpty()) {
            triggerIdOrNull = triggerId
            iChannel = 1
        } else {
            triggerIdOrNull = null
            iChannel = channel
        }
        // Callers destructure the pair in this order: trigger id first, channel second.
        return Pair(triggerIdOrNull, iChannel)
    }
}
