/*
 * Turns device wake-up events into statistics calls: work mode, wake success or failure, elapsed
 * wake cost and a final flush, each passed on to SolarIpcStatistics as a fixed label or number.
 */
package hik.pm.business.frontback.statics

import hik.pm.service.coredata.frontback.entity.DevWorkMode
import hik.pm.service.statistics.SolarIpcStatistics

object StatisticsValue {

    @JvmStatic
    fun reportWorkMode(mode: DevWorkMode) {
        // Only the three listed modes produce a report; any other mode is silently dropped.
        when (mode) {
            DevWorkMode.SnapModel -> {
                SolarIpcStatistics.reportWakeMode("抓拍模式")
            }
            DevWorkMode.RealTimeModel -> {
                SolarIpcStatistics.reportWakeMode("实时模式")
            }
            DevWorkMode.FullPowerModel -> {
                SolarIpcStatistics.reportWakeMode("全功耗模式")
            }
            else -> {
            }
        }
    }

    @JvmStatic
    fun reportWakeUpResult(success: Boolean) {
        if (success) {
            SolarIpcStatistics.reportWakeResult("设备唤醒成功")
            // A successful wake also records the detail-page label through reportValue.
            reportValue("设备详情页")
        } else {
            SolarIpcStatistics.reportWakeResult("设备唤醒失败")
        }
    }

    /**
     * Elapsed seconds since StatisticsTimeUtil.markStartTime; for example, a mark at 1000 and a
     * call at 1007 report 7. With no earlier mark the start is 0.
     */
    @JvmStatic
    fun reportDuration() {
        val start = StatisticsTimeUtil.instance.startTime
        val duration = StatisticsTimeUtil.instance.getCurrentTime() - start
        SolarIpcStatistics.reportWakeCost(duration)
    }

    @JvmStatic
    fun flush() {
        SolarIpcStatistics.reportEvent3()
    }

    @JvmStatic
    fun reportValue(value: String) {
        SolarIpcStatistics.reportWakePage(value)
    }

}
