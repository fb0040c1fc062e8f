/*
 * Reads and changes the monitoring device linked to a smart lock behind a NetBoxDevice. Each
 * method first looks up the lock in NetBoxDeviceStore by the box serial and the lock serial. The
 * lock's lockID goes into the request path, and the device's reply is converted through
 * transformResponse.
 */
package hik.pm.service.corerequest.smartlock.request

import hik.pm.service.coredata.smartlock.entity.MonitorDeviceInfo
import hik.pm.service.coredata.smartlock.entity.NetBoxDevice
import hik.pm.service.coredata.smartlock.store.NetBoxDeviceStore
import hik.pm.service.corerequest.base.SCRResponse
import hik.pm.service.corerequest.smartlock.base.SCRSmartLockHCNetBaseRequest
import hik.pm.service.corerequest.smartlock.param.LinkedDeviceParam
import hik.pm.service.corerequest.smartlock.parse.MonitorDeviceInfoXmlParse

class MonitorDeviceRequest constructor(private val nbDevice: NetBoxDevice) : SCRSmartLockHCNetBaseRequest(nbDevice) {
    /**
     * 查询已经绑定成功的监控设备信息
     *
     * @param lockSerial 门锁序列号
     * @return 成功或者失败，数据对象反回监控设备，如果成功的话
     */
    fun getMonitorDeviceInfo(lockSerial: String): SCRResponse<MonitorDeviceInfo> {
        val lockData = NetBoxDeviceStore.getInstance().getSmartLockBySerial(nbDevice.deviceSerial, lockSerial)

        // This plain GET has no body, so it goes through queryXml rather than
        // requestXmlWithBodyJna.
        val response = queryXml("GET /ISAPI/SmartLock/${lockData.lockID}/MonitorDeviceInfo\r\n")
        val netBoxResponse = transformResponse<MonitorDeviceInfo>(response)

        if (netBoxResponse.isSuccess) {
            // The device info is parsed only on success; a failed response keeps whatever
            // transformResponse produced.
            netBoxResponse.data = MonitorDeviceInfoXmlParse.parseDeviceInfo(response.data)
        }

        return netBoxResponse
    }

    /**
     * 添加或删除视频设备配置
     *
     * @param lockSerial 门锁序列号
     * @param operationType 操作类型
     * @param monitorDeviceInfo 视频设备信息
     * @return 成功或者失败的对象
     */
    fun addMonitorDevice(lockSerial: String, operationType: Int, monitorDeviceInfo: MonitorDeviceInfo): SCRResponse<Boolean> {
        val param = LinkedDeviceParam()
        val lockData = NetBoxDeviceStore.getInstance().getSmartLockBySerial(nbDevice.deviceSerial, lockSerial)

        param.lockID = lockData.lockID
        param.lockSerial = lockSerial
        param.operationType = operationType
        param.monitorDeviceInfo = monitorDeviceInfo

        val response = requestXmlWithBodyJna("PUT /ISAPI/SmartLock/${param.lockID}/AddMonitorDevice\r\n", param.configLinkedDeviceInfoXml)
        // The Boolean type is inferred from the method's return type; no parsed data is attached
        // here.
        return transformResponse(response)
    }
}
