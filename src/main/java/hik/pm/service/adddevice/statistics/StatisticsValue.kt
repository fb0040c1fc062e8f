/*
 * Sends add-device events to AddDeviceStatistics as fixed labels, switch states and elapsed times.
 * Durations are the current second count minus a start stored in StatisticsTimeUtil.
 */
package hik.pm.service.adddevice.statistics

import hik.pm.service.statistics.AddDeviceStatistics
import kotlin.jvm.JvmStatic

object StatisticsValue {
    @JvmStatic
    fun recordScanType(isBarCode: Boolean) {
        // The label sent depends only on the flag: true reports the bar code label and false the
        // QR code one.
        if (isBarCode) {
            AddDeviceStatistics.reportAddType("扫描条形码")
        } else {
            AddDeviceStatistics.reportAddType("扫描二维码")
        }
    }

    @JvmStatic
    fun recordManualInput() {
        AddDeviceStatistics.reportAddType("手动输入")
    }

    @JvmStatic
    fun recordSearchMode(isByWords: Boolean) {
        if (isByWords) {
            AddDeviceStatistics.reportSearchType("关键词搜索")
        } else {
            AddDeviceStatistics.reportSearchType("滑动页面查找")
        }
    }

    @JvmStatic
    fun recordPageDuration() {
        val startTime = StatisticsTimeUtil.instance.startTime
        AddDeviceStatistics.reportSearchCost(StatisticsTimeUtil.instance.getCurrentSeconds() - startTime)
    }

    @JvmStatic
    fun recordTotalDuration() {
        val pageStartTime = StatisticsTimeUtil.instance.pageStartTime
        AddDeviceStatistics.reportAddDeviceCost(StatisticsTimeUtil.instance.getClockSeconds() - pageStartTime)
    }

    @JvmStatic
    fun recordDeviceType(deviceType: String) {
        AddDeviceStatistics.reportDeviceType(deviceType)
    }

    @JvmStatic
    fun recordSwitch(isOpen: Boolean) {
        AddDeviceStatistics.reportModifyName(isOpen)
    }
}
