/*
 * Sends smart-lock requests through a net box and turns the replies into typed results. Most
 * methods find the lock in NetBoxDeviceStore by this box's serial and the lock serial, put the
 * lock's ID into an ISAPI request line, and send it with queryXml or requestXmlWithBodyJna. They
 * then convert the raw string response with transformResponse and parse its body only when that
 * result reports success. Setter methods return the converted response without parsing a body. Two
 * methods skip ISAPI and call HCNetSDK config functions directly with the inherited userId.
 */
package hik.pm.service.corerequest.smartlock.request

import com.hikvision.netsdk.HCNetSDK
import com.hikvision.netsdk.NET_DVR_TIME
import com.hikvision.netsdk.NET_DVR_VOLUME_CFG

import hik.pm.service.coredata.smartlock.entity.FingerprintCfg
import hik.pm.service.coredata.smartlock.entity.NetBoxAbility
import hik.pm.service.coredata.smartlock.entity.NetBoxDevice
import hik.pm.service.coredata.smartlock.entity.OpenDoorLog
import hik.pm.service.coredata.smartlock.entity.SilentInfo
import hik.pm.service.coredata.smartlock.entity.SmartLockAbility
import hik.pm.service.coredata.smartlock.entity.SmartLockDevice
import hik.pm.service.coredata.smartlock.entity.SmartLockStatus
import hik.pm.service.coredata.smartlock.entity.TemporaryPasswordCap
import hik.pm.service.coredata.smartlock.entity.VoicePromptCfg
import hik.pm.service.coredata.smartlock.store.NetBoxDeviceStore
import hik.pm.service.corerequest.base.SCRResponse
import hik.pm.service.corerequest.smartlock.base.SCRSmartLockHCNetBaseRequest
import hik.pm.service.corerequest.smartlock.param.AddSmartLockParam
import hik.pm.service.corerequest.smartlock.param.OpenDoorConditionParam
import hik.pm.service.corerequest.smartlock.parse.OpenDoorLogXmlParseByPull
import hik.pm.service.corerequest.smartlock.parse.SmartLockListXmlParse
import hik.pm.service.corerequest.smartlock.util.JacksonUtil
import hik.pm.service.corerequest.smartlock.util.createCurrentTimeParam
import hik.pm.service.corerequest.smartlock.util.weekdayName

/**
 * @Description:对锁相关内容
 */
class SmartLockControlRequest(device: NetBoxDevice) : SCRSmartLockHCNetBaseRequest(device) {
    /**
     * Keeps the constructor's device so each method can read its deviceSerial, which is the box
     * key for every store lookup here.
     */
    private val device4 = device

    //取消配对
    fun sendXmlConfig(lockSerialNo: String, pairOperation: String): SCRResponse<Boolean> {
        // Unpairs a lock. The lock's ID and name come from the store, and the caller's
        // pairOperation is added; the body is the delete form of the pairing XML.
        val param = AddSmartLockParam()
        val lock = NetBoxDeviceStore.getInstance()
            .getSmartLockBySerial(device4.deviceSerial, lockSerialNo)
        param.lockSerialNo = lockSerialNo
        param.lockID = lock.lockID
        param.pairOperation = pairOperation
        param.lockName = lock.lockName
        // The request line is a method, a fixed path and a CRLF. The path does not change per
        // lock, so the lock is named only by the fields written into the body.
        val url = "PUT /ISAPI/VideoIntercom/SmartLock/0/addSmartLock\r\n"
        return transformResponse(requestXmlWithBodyJna(url, param.toDeleteXml()))
    }

    //修改锁名称
    fun sendXmlConfigJna(lockSerialNo: String, lockName: String): SCRResponse<Boolean> {
        // Renames a lock on the same endpoint as unpairing. No pairOperation is set, and the body
        // carries the new name instead of the stored one.
        val param = AddSmartLockParam()
        val lock = NetBoxDeviceStore.getInstance()
            .getSmartLockBySerial(device4.deviceSerial, lockSerialNo)
        param.lockSerialNo = lockSerialNo
        param.lockID = lock.lockID
        param.lockName = lockName
        val url = "PUT /ISAPI/VideoIntercom/SmartLock/0/addSmartLock\r\n"
        return transformResponse(requestXmlWithBodyJna(url, param.toMofifyXml()))
    }

    /**
     * The raw string response is kept because the typed result from transformResponse gets its
     * data only from the pull parser, and only on success.
     */
    fun getOpenDoorLogs(param: OpenDoorConditionParam): SCRResponse<OpenDoorLog> {
        var response =
            requestXmlWithBodyJna("POST /ISAPI/VideoIntercom/OpenDoorLog\r\n", param.toXml())
        var response1 = transformResponse<OpenDoorLog>(response)
        if (response1.isSuccess()) {
            response1.data =
                OpenDoorLogXmlParseByPull.parseOpenDoorLog(response.getData())
        }
        return response1
    }

    //获取已配对的锁列表
    fun getSignalMap(): SCRResponse<List<SmartLockDevice>> {
        // The matched-lock list covers the whole box, so no lock lookup or lock ID is needed.
        val response: SCRResponse<String> =
            queryXml("GET /ISAPI/VideoIntercom/SmartLock/lockMatched\r\n")

        val response1 = transformResponse<List<SmartLockDevice>>(response)

        if (response1.isSuccess())
            response1.data = SmartLockListXmlParse.parseSmartLockList(response.data)
        return response1
    }

    fun getLockAbility(lockSerialNo: String): SCRResponse<SmartLockAbility> {
        val lock = NetBoxDeviceStore.getInstance()
            .getSmartLockBySerial(device4.deviceSerial, lockSerialNo)
        // The stored lock ID is placed in the path, for example ID 3 gives "GET
        // /ISAPI/SingleSmartLock/3/capabilities". This path uses the SingleSmartLock prefix, while
        // the other per-lock paths here use SmartLock.
        val url = "GET /ISAPI/SingleSmartLock/" + lock.lockID + "/capabilities\r\n"
        val response = queryXml(url)
        val response1 = transformResponse<SmartLockAbility>(response)
        if (response1.isSuccess())
            response1.data =
                SmartLockListXmlParse.parseSmartLockAbility(response.data)
        return response1
    }

    fun getTemporaryPasswordCap(lockSerialNo: String): SCRResponse<TemporaryPasswordCap> {
        val lock = NetBoxDeviceStore.getInstance()
            .getSmartLockBySerial(device4.deviceSerial, lockSerialNo)
        // Reads the temporary-password capabilities of one lock, addressed by its stored ID.
        val url = "GET /ISAPI/SmartLock/" + lock.lockID + "/TemporaryPassword/capabilities\r\n"
        val response = queryXml(url)
        val response1 = transformResponse<TemporaryPasswordCap>(response)
        if (response1.isSuccess())
            response1.data =
                SmartLockListXmlParse.parseTemporaryPasswordCap(response.data)
        return response1
    }

    //获取锁状态信息
    fun getLockStatus(lockSerialNo: String): SCRResponse<SmartLockStatus> {
        val lock = NetBoxDeviceStore.getInstance()
            .getSmartLockBySerial(device4.deviceSerial, lockSerialNo)
        // Reads the current lock status and parses it only when the converted result succeeds.
        val url = "GET /ISAPI/SmartLock/" + lock.lockID + "/SmartLockStatus\r\n"
        val response = queryXml(url)

        val response1 = transformResponse<SmartLockStatus>(response)
        if (response1.isSuccess())
            response1.data =
                SmartLockListXmlParse.parseSmartLockStatus(response.data)
        return response1
    }

    //获取NetBox Ability
    fun getNetBoxAbility(): SCRResponse<NetBoxAbility> {
        // Asks for the box-wide capability set, so no lock ID is involved.
        val url = "GET /ISAPI/SmartLock/capabilities\r\n"
        val response = queryXml(url)
        val response1 = transformResponse<NetBoxAbility>(response)
        if (response1.isSuccess())
            response1.data =
                SmartLockListXmlParse.parseNetBoxAbility(response.data)
        return response1
    }

    fun getSilentInfo(lockSerialNo: String): SCRResponse<SilentInfo> {
        val lock = NetBoxDeviceStore.getInstance()
            .getSmartLockBySerial(device4.deviceSerial, lockSerialNo)
        // Reads the lock's silent-mode settings and parses them into SilentInfo on success.
        val url = "GET /ISAPI/SmartLock/" + lock.lockID + "/SilentModeCfg\r\n"
        val response = queryXml(url)
        val response1 = transformResponse<SilentInfo>(response)
        if (response1.isSuccess())
            response1.data =
                SmartLockListXmlParse.parseSilentInfo(response.data)
        return response1
    }

    fun setSilentInfo(lockSerialNo: String, silentInfo: SilentInfo): SCRResponse<SilentInfo> {
        // The body is built by hand from silentInfo. A null weekListWithClone makes the !! below
        // throw NullPointerException before any store read or request.
        val weekList = silentInfo.weekListWithClone
        var actionsBuilder: String = ""
        for (d in weekList!!) {
            // Each weekday gets its own Action block that repeats the same start and end time. For
            // example, two days give two blocks and a TimeList size of "2".
            val actionXml =
                "<Action>\n" + "<week>" + weekdayName(d) + "</week>\n" + "<startTime>" + silentInfo.startTime + "</startTime>\n" + "<endTime>" + silentInfo.endTime + "</endTime>\n" + "</Action>\n"
            actionsBuilder += actionXml
        }
        // The TimeList size attribute is taken from weekList.size, so it always equals the number
        // of Action blocks. The enabled value is written as its string form.
        val xmlStr =
            "<SilentModeCfg " + " version=\"2.0\"" + " xmlns=\"http://www.isapi.org/ver20/XMLSchema\"" + ">\n" + "<enabled>" + silentInfo.isEnable + "</enabled>\n" + "<TimeList size=\"" + weekList.size + "\">\n" + actionsBuilder + "</TimeList>\n" + "</SilentModeCfg>\n"
        // The lock is looked up only after the body is built, then the XML is PUT to that lock's
        // SilentModeCfg.
        val lock = NetBoxDeviceStore.getInstance()
            .getSmartLockBySerial(device4.deviceSerial, lockSerialNo)
        val url = "PUT /ISAPI/SmartLock/" + lock.lockID + "/SilentModeCfg\r\n"
        val response = requestXmlWithBodyJna(url, xmlStr)
        // The result is converted without parsing a reply body, so its data is never filled here.
        return transformResponse(response)
    }


    fun syncDeviceTime(): SCRResponse<Boolean> {
        // Copies the year through second fields from createCurrentTimeParam into an SDK time
        // struct. It then writes the struct to the box with command NET_DVR_SET_TIMECFG on channel
        // 0.
        val timeParam = createCurrentTimeParam()
        val currTime: NET_DVR_TIME
        val request: HCNetSDK = HCNetSDK.getInstance()
        currTime = NET_DVR_TIME()
        currTime.dwYear = timeParam.year
        currTime.dwMonth = timeParam.month
        currTime.dwDay = timeParam.day
        currTime.dwHour = timeParam.hour
        currTime.dwMinute = timeParam.minute
        currTime.dwSecond = timeParam.second
        // Success mirrors the boolean that NET_DVR_SetDVRConfig returns; no data is set.
        val response: SCRResponse<Boolean> = SCRResponse()
        response.setSuccess(
            request.NET_DVR_SetDVRConfig(
                userId,
                NET_DVR_SET_TIMECFG,
                0,
                currTime
            )
        )
        return response
    }

    fun getVolume(lockSerialNo: String): SCRResponse<Int> {
        // The SDK fills this struct in place. The stored lock ID is passed as the channel
        // argument, so the volume read belongs to that lock.
        val WVolumeCfg = NET_DVR_VOLUME_CFG()
        val lock = NetBoxDeviceStore.getInstance()
            .getSmartLockBySerial(device4.deviceSerial, lockSerialNo)
        val response: SCRResponse<Int> = SCRResponse()
        response.setSuccess(
            HCNetSDK.getInstance().NET_DVR_GetDVRConfig(
                userId,
                NET_DVR_SMART_LOCK_GET_VOLUME,
                lock.getLockID(),
                WVolumeCfg
            )
        )
        if (response.isSuccess()) {
            // Only the first element of wVolume is read and widened to Int, and only after the SDK
            // call succeeds. A failed call leaves data unset.
            response.setData(WVolumeCfg.wVolume[0].toInt())
        }
        return response
    }

    fun getFingerprintCfg(lockSerialNo: String): SCRResponse<FingerprintCfg> {
        var response: SCRResponse<String?>
        val lock = NetBoxDeviceStore.getInstance()
            .getSmartLockBySerial(device4.deviceSerial, lockSerialNo)
        // The "format=json" query asks for a JSON body even though the call goes through queryXml.
        // The body is then decoded with JacksonUtil.fromJsonStrict into FingerprintCfg.
        var url = "GET /ISAPI/SmartLock/" + lock.lockID + "/FingerprintCfg?format=json\r\n"
        response = queryXml(url)
        val response1 = transformResponse<FingerprintCfg>(response)
        if (response1.isSuccess()) {
            response1.data = JacksonUtil.fromJsonStrict(
                response.getData(),
                FingerprintCfg::class.java
            )
        }
        return response1
    }

    fun getVoicePromptCfg(lockSerialNo: String): SCRResponse<VoicePromptCfg> {
        val response: SCRResponse<String?>
        val lock = NetBoxDeviceStore.getInstance()
            .getSmartLockBySerial(device4.deviceSerial, lockSerialNo)
        // Follows the same JSON path as the fingerprint config, decoding into VoicePromptCfg.
        val url = "GET /ISAPI/SmartLock/" + lock.lockID + "/VoicePromptCfg?format=json\r\n"
        response = queryXml(url)
        val response1 = transformResponse<VoicePromptCfg>(response)
        if (response1.isSuccess()) {
            response1.data = JacksonUtil.fromJsonStrict(
                response.getData(),
                VoicePromptCfg::class.java
            )
        }
        return response1
    }

    companion object {
        /**
         * These SDK command codes are passed as the command argument of NET_DVR_SetDVRConfig and
         * NET_DVR_GetDVRConfig above.
         */
        private const val NET_DVR_SET_TIMECFG = 119 //设置时间
        private const val NET_DVR_SMART_LOCK_GET_VOLUME = 6369 //音量信息
    }
}
