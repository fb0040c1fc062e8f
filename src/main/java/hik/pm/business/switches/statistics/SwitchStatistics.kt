/*
 * Forwards switch screen events to the shared statistics reporters. Each function makes exactly
 * one reporting call and keeps no state between calls.
 */
package hik.pm.business.switches.statistics

import hik.pm.service.statistics.DeviceDetailStatistics
import hik.pm.service.statistics.TopologyStatistics

object SwitchStatistics {
    /**
     * 设备-重启设备
     */
    fun rebootDevice(){
        DeviceDetailStatistics.reportReboot("重启设备")
    }

    /**
     * 设备-重启端口
     */
    fun rebootPort(){
        DeviceDetailStatistics.reportReboot("重启端口")
    }

    @JvmStatic
    fun trackTopology(){
        TopologyStatistics.reportSwitchTopologyCount()
    }

    fun trackDeviceDetail(){
        DeviceDetailStatistics.reportPushOff()
    }

    fun trackDeviceDetailSecond(){
        DeviceDetailStatistics.reportApReboot()
    }

    fun trackDeviceDetailThird(){
        DeviceDetailStatistics.reportAcTopologyClick()
    }

}
