/*
 * Gives the installer screens one static entry point for analytics by forwarding each call, with
 * its argument unchanged, to a reporting method on one of the statistics objects. The functions
 * are grouped by screen in the Chinese section comments. They keep no state of their own and need
 * no call order, so whatever a report means is decided by the statistics object it reaches.
 */
package hik.pm.business.sinstaller.statistics

import hik.pm.service.statistics.AddDeviceStatistics
import hik.pm.service.statistics.AddProjectStatistics
import hik.pm.service.statistics.BindingStatistics
import hik.pm.service.statistics.InstallerStatistics
import hik.pm.service.statistics.ProjectDetailStatistics
import hik.pm.service.statistics.ProjectHomeStatistics
import hik.pm.service.statistics.TopologyStatistics
import kotlin.jvm.JvmStatic

object StatisticsValue {

    /*项目主页*/
    @JvmStatic
    fun setProjectHomeUrl(url: String) {
        // The URL is reported as a banner click.
        ProjectHomeStatistics.reportBannerClick(url)
    }

    @JvmStatic
    fun setProjectHomeValue(value: String) {
        ProjectHomeStatistics.reportEvent2(value)
    }

    @JvmStatic
    fun resetProjectHome() {
        ProjectHomeStatistics.reportEvent3()
    }

    @JvmStatic
    fun addProjectHomeValue(value: String) {
        ProjectHomeStatistics.reportEvent4(value)
    }

    @JvmStatic
    fun clearProjectHome() {
        ProjectHomeStatistics.reportEvent5()
    }

    @JvmStatic
    fun finishProjectHome() {
        ProjectHomeStatistics.reportEvent6()
    }

    /*安装首页*/
    @JvmStatic
    fun finishInstaller() {
        InstallerStatistics.reportEvent3()
    }

    @JvmStatic
    fun setInstallerValue(value: String) {
        // The string is passed on as the identity entry type.
        InstallerStatistics.reportIdentityEntryType(value)
    }

    @JvmStatic
    fun resetInstaller() {
        InstallerStatistics.reportEvent7()
    }

    @JvmStatic
    fun startInstaller(){
        InstallerStatistics.reportEvent9()
    }

    @JvmStatic
    fun setInstallerStep(value: Int) {
        // The Int is sent as the quit-time report, not as a step index.
        InstallerStatistics.reportQuitTime(value)
    }

    @JvmStatic
    fun stopInstaller() {
        InstallerStatistics.reportEvent11()
    }

    @JvmStatic
    fun pauseInstaller() {
        InstallerStatistics.reportEvent8()
    }

    /*新增项目*/
    @JvmStatic
    fun startAddProject() {
        // This reports create-project success, although the function is named for a start.
        AddProjectStatistics.reportCreateProjectSuccess()
    }

    @JvmStatic
    fun finishAddProject() {
        AddProjectStatistics.reportCreateProjectPage()
    }

    /*绑定设备*/
    @JvmStatic
    fun setBindingValue(value: String) {
        // Both binding functions take a string, but this one reports the login entry and
        // addBindingValue reports the login type.
        BindingStatistics.reportLoginEntry(value)
    }

    @JvmStatic
    fun addBindingValue(value: String) {
        BindingStatistics.reportLoginType(value)
    }

    /*添加设备*/
    @JvmStatic
    fun setAddDeviceValue(value: String) {
        // The value is reported through AddDeviceStatistics as the binding type.
        AddDeviceStatistics.reportBindingType(value)
    }

    /*安装首页*/
    @JvmStatic
    fun endInstaller() {
        // This sits apart from the other installer functions but reports through the same
        // InstallerStatistics object.
        InstallerStatistics.reportEvent4()
    }

    @JvmStatic
    fun resetAddProject() {
        AddProjectStatistics.reportCreateProjectClick()
    }

    /*项目详情*/
    @JvmStatic
    fun startProjectDetail() {
        ProjectDetailStatistics.reportEvent1()
    }

    @JvmStatic
    fun resumeProjectDetail() {
        ProjectDetailStatistics.reportEvent2()
    }

    @JvmStatic
    fun pauseProjectDetail() {
        ProjectDetailStatistics.reportEvent3()
    }

    @JvmStatic
    fun finishProjectDetail() {
        ProjectDetailStatistics.reportEvent4()
    }

    /*查看拓扑图*/
    @JvmStatic
    fun showTopology() {
        // Counts a topology view through the project-detail count report.
        TopologyStatistics.reportProjectDetailCount()
    }
}
