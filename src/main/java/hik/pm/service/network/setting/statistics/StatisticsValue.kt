/*
 * Maps a network setup mode, and for results its outcome, to fixed label strings and sends them to
 * AddDeviceStatistics. It also reports elapsed seconds against the marks held by the
 * StatisticsTimeUtil singleton. If the matching mark was never set, it is still 0, and the
 * reported cost is the whole epoch second count.
 */
package hik.pm.service.network.setting.statistics

import hik.pm.service.network.setting.ui.networkmode.networktype.NetworkType
import hik.pm.service.statistics.AddDeviceStatistics

import kotlin.jvm.JvmStatic

object StatisticsValue {

    @JvmStatic
    fun reportConfigMode(configMode: NetworkType) {
        // Only these three modes are reported; any other NetworkType sends nothing.
        when (configMode) {
            NetworkType.AP_NETWORK_MODEL -> AddDeviceStatistics.reportNetConfigType("AP")
            NetworkType.WIFI_NETWORK_MODEL -> AddDeviceStatistics.reportNetConfigType("Wi-Fi")
            NetworkType.WIRED_NETWORK_MODEL -> AddDeviceStatistics.reportNetConfigType("有线网络")
            else -> {}
        }
    }

    @JvmStatic
    fun reportConfigResult(configMode: NetworkType, isSuccess: Boolean) {
        // Each of the three modes has its own success and failure label; other modes send nothing.
        when (configMode) {
            NetworkType.AP_NETWORK_MODEL -> {
                if (isSuccess)
                    AddDeviceStatistics.reportNetConfigResult("AP配置成功")
                else
                    AddDeviceStatistics.reportNetConfigResult("AP配置失败")
            }
            NetworkType.WIFI_NETWORK_MODEL -> {
                if (isSuccess)
                    AddDeviceStatistics.reportNetConfigResult("Wi-Fi配置成功")
                else
                    AddDeviceStatistics.reportNetConfigResult("Wi-Fi配置失败")
            }
            NetworkType.WIRED_NETWORK_MODEL -> {
                if (isSuccess)
                    AddDeviceStatistics.reportNetConfigResult("有线连接配置成功")
                else
                    AddDeviceStatistics.reportNetConfigResult("有线连接配置失败")
            }
            else -> {}
        }
    }

    @JvmStatic
    fun reportStartDuration() {
        var start = StatisticsTimeUtil.instance
            .startTime
        // Cost runs from the start mark to now: start 100 and now 145 reports 45.
        AddDeviceStatistics.reportApCost(
            StatisticsTimeUtil.instance
                .getNowSeconds() - start
        )
    }

    @JvmStatic
    fun reportEndDuration() {
        var end = StatisticsTimeUtil.instance
            .endTime
        // Cost runs from the end mark to now, not from start to end: end 200 and now 230 reports
        // 30.
        AddDeviceStatistics.reportWifiCost(
            StatisticsTimeUtil.instance
                .getNowSeconds() - end
        )
    }
}
