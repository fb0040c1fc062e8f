/*
 * Switch state built on EntityDevice, holding the power, usage, port and capability fields that
 * callers read and set.
 */
package hik.pm.service.coredata.switches.entity

import hik.pm.service.cd.base.EntityDevice

open class SwitchDeviceInfo : EntityDevice() {
    open var alarmState: Boolean = false
    open var fullPower: Float = 0f
    open var online: Boolean = false
    open var portNum: Int = 0
    var switchCap: SwitchCap? = null
    open var usedPower: Float = 0f
    open var weekPOECrest: Float = 0f
    open var workTime: Int = 0
    /**
     * cpuUsage and memoryUsage start at -1 rather than 0, so a real reading of zero stays distinct
     * from no value set.
     */
    open var cpuUsage: Int = -1
    open var memoryUsage: Float = -1f
    var isFirstPortBottom = true
    open var portList: List<PortInfo> = emptyList()

    /**
     * Reads serialNo from the inherited cloudDevice.
     */
    fun getDeviceSerial(): String {
        return cloudDevice.serialNo
    }
}
