/*
 * Manages temporary passwords on a lock: listing them, operating on one by ID, and adding a new
 * one. Listing and operating take the lock ID from NetBoxDeviceStore by this box's serial and the
 * lock serial. Adding takes the ID straight from the caller. Each method builds an ISAPI request
 * line, sends it, converts the reply with transformResponse, and parses a body only where the
 * result succeeds.
 */
package hik.pm.service.corerequest.smartlock.request

import hik.pm.service.coredata.smartlock.entity.NetBoxDevice
import hik.pm.service.coredata.smartlock.entity.TemporaryPassword
import hik.pm.service.coredata.smartlock.store.NetBoxDeviceStore
import hik.pm.service.corerequest.base.SCRResponse
import hik.pm.service.corerequest.smartlock.base.SCRSmartLockHCNetBaseRequest
import hik.pm.service.corerequest.smartlock.param.TemporaryPasscodeParam
import hik.pm.service.corerequest.smartlock.parse.TemporaryPasswordListXmlParse

/**
 * @Description:临时密码相关
 */
class TemporaryPasswordRequest(device: NetBoxDevice) : SCRSmartLockHCNetBaseRequest(device) {
    /**
     * Kept so each method can read deviceSerial, which is the box key for store lookups.
     */
    private val device5 = device

    fun getTemporaryPasswords(lockSerialNo: String): SCRResponse<MutableList<TemporaryPassword>> {
        var response: SCRResponse<String>
        val lock = NetBoxDeviceStore.getInstance()
            .getSmartLockBySerial(device5.deviceSerial, lockSerialNo)
        // Lists the lock's temporary passwords. The reply is parsed into a mutable list only when
        // the converted result succeeds.
        var url = "GET /ISAPI/SmartLock/" + lock.lockID + "/TemporaryPasswordList\r\n"
        response = queryXml(url)
        val response1 = transformResponse<MutableList<TemporaryPassword>>(response)
        if (response1.isSuccess())
            response1.data =
                TemporaryPasswordListXmlParse.parseTemporaryPasswordList(response.data)
        return response1
    }

    fun operatePassword(
        lockSerialNo: String,
        passwordId: Int,
        option: String
    ): SCRResponse<Boolean> {
        val lock = NetBoxDeviceStore.getInstance()
            .getSmartLockBySerial(device5.deviceSerial, lockSerialNo)
        var url = "POST /ISAPI/SmartLock/" + lock.lockID + "/TemporaryPassword\r\n"
        val param = TemporaryPasscodeParam()
        // The caller's option becomes the operation field. Whatever the option, the body comes
        // from toDeleteXml, with only the password ID and operation set.
        param.passwordID = passwordId
        param.operation = option
        return transformResponse(requestXmlWithBodyJna(url, param.toDeleteXml()))
    }

    fun addTemporaryPassword(
        random: String,
        name: String,
        startTime: String,
        endTime: String,
        times: String,
        smartLockId: Int
    ): SCRResponse<Int> {
        // The operation is fixed to "add". Name, count and times are passed on as given strings,
        // and smartLockId goes into the path without a store lookup.
        var response = requestXmlWithBodyJna(
            "POST /ISAPI/SmartLock/" + smartLockId + "/TemporaryPassword\r\n",
            TemporaryPasscodeParam().also {
                it.operation = "add"
                it.visitorName = name
                it.maxSwipeTime = times
                it.startTime = startTime
                it.endTime = endTime
                it.password = random
            }.toXml()
        )
        return transformResponse<Int>(response).also {
            // On success the data is the Int that parseExtraInfo reads from the reply; otherwise
            // data stays unset.
            if (it.isSuccess) it.data = TemporaryPasswordListXmlParse.parseExtraInfo(response.data)
        }
    }
}
