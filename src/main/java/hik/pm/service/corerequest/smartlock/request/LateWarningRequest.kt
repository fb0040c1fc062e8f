/*
 * Queries and sets late-warning schedules for users of a smart lock attached to a NetBoxDevice.
 * Both methods look up the lock in NetBoxDeviceStore by the box serial and the lock serial. They
 * fill a LateWarningParam that renders the XML body, send it with requestXmlWithBodyJna and
 * convert the raw reply with transformResponse. Data is attached to the response only when it
 * reports success; otherwise the converted failure is returned unchanged.
 */
package hik.pm.service.corerequest.smartlock.request

import hik.pm.service.coredata.smartlock.entity.LateWarning
import hik.pm.service.coredata.smartlock.entity.NetBoxDevice
import hik.pm.service.coredata.smartlock.entity.UserInfo
import hik.pm.service.coredata.smartlock.store.NetBoxDeviceStore
import hik.pm.service.corerequest.base.SCRResponse
import hik.pm.service.corerequest.smartlock.base.SCRSmartLockHCNetBaseRequest
import hik.pm.service.corerequest.smartlock.param.LateWarningParam
import hik.pm.service.corerequest.smartlock.parse.LateWarningXmlParse

class LateWarningRequest(private val netBoxDevice: NetBoxDevice) : SCRSmartLockHCNetBaseRequest(netBoxDevice) {


    fun queryLateWarnings(lockSerialNo: String, userInfoList: List<UserInfo>): SCRResponse<List<LateWarning>> {

        val param = LateWarningParam()
        val lockData = NetBoxDeviceStore.getInstance().getSmartLockBySerial(netBoxDevice.deviceSerial,lockSerialNo)
        val userIds = ArrayList<String>()
        for (userInfo in userInfoList) {
            // User IDs are sent as strings, so user 5 becomes "5".
            userIds.add(userInfo.userId.toString())
        }

        param.lockSerial = lockSerialNo
        param.lockID = lockData.lockID
        param.userInfoList = userIds

        // The path uses the lock ID from the stored lock record, not the lock serial.
        val response = requestXmlWithBodyJna("POST /ISAPI/SmartLock/${param.lockID}/LateWarningResult\r\n", param.queryXml)
        val netBoxResponse = transformResponse<List<LateWarning>>(response)

        if (netBoxResponse.isSuccess) {
            netBoxResponse.data = LateWarningXmlParse.parseLateWarnings(response.data)
        }

        return netBoxResponse
    }

    fun configLateWarning(lockSerialNo: String, lockId: Int, userId: Int,
                          weekData: List<Boolean>, startTime: String, endTime: String,
                          enable: Boolean): SCRResponse<LateWarning> {

        val param = LateWarningParam()
        val lockData = NetBoxDeviceStore.getInstance().getSmartLockBySerial(netBoxDevice.deviceSerial,lockSerialNo)
        val lateWarning = LateWarning()
        lateWarning.isEnable = enable
        lateWarning.startTime = startTime
        lateWarning.endTime = endTime
        lateWarning.weekInfo = weekData
        param.lockSerial = lockSerialNo
        param.lockID = lockData.lockID
        param.userID = userId
        param.lateWarning = lateWarning
        // Unlike the query, this path takes the lockId argument, while param.lockID still comes
        // from the store lookup.
        val response = requestXmlWithBodyJna("PUT /ISAPI/SmartLock/${lockId}/UserID/${param.userID}/LateWarningCfg\r\n", param.configXml)
        val netBoxResponse = transformResponse<LateWarning>(response)

        if (netBoxResponse.isSuccess) {
            // The reply is not parsed; on success the caller gets back the LateWarning built from
            // the arguments.
            netBoxResponse.data = lateWarning
        }

        return netBoxResponse
    }
}
