/*
 * Reads and writes a smart lock's valid-period settings through the net box that hosts it. Each
 * call looks up the lock in the shared NetBoxDeviceStore by the box serial and the lock serial. It
 * then builds an ISAPI request line from that lock's lockID and the given index, sends it through
 * the base request helpers, and converts the reply with transformResponse.
 */
package hik.pm.service.corerequest.smartlock.request

import hik.pm.service.coredata.smartlock.entity.NetBoxDevice
import hik.pm.service.coredata.smartlock.entity.UserValidTime
import hik.pm.service.coredata.smartlock.store.NetBoxDeviceStore
import hik.pm.service.corerequest.base.SCRResponse
import hik.pm.service.corerequest.smartlock.base.SCRSmartLockHCNetBaseRequest
import hik.pm.service.corerequest.smartlock.parse.ValidTimeJsonParse

class ValidTimeConfigRequest(private val netBoxDevice: NetBoxDevice) : SCRSmartLockHCNetBaseRequest(netBoxDevice) {

    fun getValidTime(lockSerialNo: String, index: Int): SCRResponse<UserValidTime> {
        val store = NetBoxDeviceStore.getInstance()
        val smartLockDevice = store.getSmartLockBySerial(netBoxDevice.deviceSerial, lockSerialNo)
        // The index picks the entry under ValidPeriodCfg: for lockID 1 and index 3 the line is GET
        // /ISAPI/SmartLock/1/ValidPeriodCfg/3?format=json followed by CRLF.
        val requestUrl = "GET /ISAPI/SmartLock/${smartLockDevice.lockID}/ValidPeriodCfg/$index?format=json\r\n"
        val resultXmlResponse = queryXml(requestUrl)

        val response: SCRResponse<UserValidTime> = transformResponse(resultXmlResponse)

        // The reply body is parsed only on success; on failure, data is whatever transformResponse
        // set.
        if (response.isSuccess) {
            response.data = ValidTimeJsonParse.parseValidTime(resultXmlResponse.data)
        }
        return response
    }

    fun setValidTime(lockSerialNo: String, index: Int, userValidTime: UserValidTime): SCRResponse<Boolean> {
        val store = NetBoxDeviceStore.getInstance()
        val smartLockDevice = store.getSmartLockBySerial(netBoxDevice.deviceSerial, lockSerialNo)
        val requestUrl = "PUT /ISAPI/SmartLock/${smartLockDevice.lockID}/ValidPeriodCfg/$index?format=json\r\n"

        // The UserValidTime is turned into JSON by ValidTimeJsonParse and sent as the request
        // body.
        val response = requestXmlWithBodyJna(requestUrl, ValidTimeJsonParse.formatValidTimeJson(userValidTime))
        return transformResponse(response)
    }
}
