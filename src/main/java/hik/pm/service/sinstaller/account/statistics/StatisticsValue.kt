/*
 * Sends login type and start and end events to InstallerStatistics through static entry points
 * callable from Java.
 */
package hik.pm.service.sinstaller.account.statistics

import hik.pm.service.statistics.InstallerStatistics

object StatisticsValue {
    @JvmStatic
    fun reportLoginMethod(activate: Boolean) {
        // true reports the first fixed label and false the second.
        if (activate) {
            InstallerStatistics.reportLoginType("验证码登录")
        } else {
            InstallerStatistics.reportLoginType("密码登录")
        }
    }

    @JvmStatic
    fun reportStart() {
        InstallerStatistics.reportEvent2()
    }

    @JvmStatic
    fun reportEnd() {
        InstallerStatistics.reportEvent5()
    }
}
