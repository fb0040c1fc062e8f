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
        // The URL is passed through unchanged; nothing is checked here.
        ProjectHomeStatistics.reportBannerClick(url)
    }

    @JvmStatic
    fun setProjectHomeValue(value: String) {
        ProjectHomeStatistics.reportSetValue(value)
    }

    @JvmStatic
    fun resetProjectHome() {
        ProjectHomeStatistics.reportReset()
    }

    @JvmStatic
    fun addProjectHomeValue(value: String) {
        ProjectHomeStatistics.reportAddValue(value)
    }

    @JvmStatic
    fun clearProjectHome() {
        ProjectHomeStatistics.reportClear()
    }

    @JvmStatic
    fun finishProjectHome() {
        ProjectHomeStatistics.reportFinish()
    }

    /*安装首页*/
    @JvmStatic
    fun finishInstaller() {
        InstallerStatistics.reportFinish()
    }

    @JvmStatic
    fun setInstallerValue(value: String) {
        InstallerStatistics.reportIdentityEntryType(value)
    }

    @JvmStatic
    fun resetInstaller() {
        InstallerStatistics.reportReset()
    }

    @JvmStatic
    fun startInstaller(){
        InstallerStatistics.reportStart()
    }

    @JvmStatic
    fun setInstallerStep(value: Int) {
        // The step number is forwarded unchanged as the quit-time report.
        InstallerStatistics.reportQuitTime(value)
    }

    @JvmStatic
    fun stopInstaller() {
        InstallerStatistics.reportStop()
    }

    @JvmStatic
    fun pauseInstaller() {
        InstallerStatistics.reportPause()
    }

    /*新增项目*/
    @JvmStatic
    fun startAddProject() {
        AddProjectStatistics.reportCreateProjectSuccess()
    }

    @JvmStatic
    fun finishAddProject() {
        AddProjectStatistics.reportCreateProjectPage()
    }

    /*绑定设备*/
    @JvmStatic
    fun setBindingValue(value: String) {
        BindingStatistics.reportLoginEntry(value)
    }

    @JvmStatic
    fun addBindingValue(value: String) {
        BindingStatistics.reportLoginType(value)
    }

    /*添加设备*/
    @JvmStatic
    fun setAddDeviceValue(value: String) {
        AddDeviceStatistics.reportBindingType(value)
    }

    /*安装首页*/
    @JvmStatic
    fun endInstaller() {
        InstallerStatistics.reportEnd()
    }

    @JvmStatic
    fun resetAddProject() {
        AddProjectStatistics.reportCreateProjectClick()
    }

    /*项目详情*/
    @JvmStatic
    fun startProjectDetail() {
        ProjectDetailStatistics.reportStart()
    }

    @JvmStatic
    fun resumeProjectDetail() {
        ProjectDetailStatistics.reportResume()
    }

    @JvmStatic
    fun pauseProjectDetail() {
        ProjectDetailStatistics.reportPause()
    }

    @JvmStatic
    fun finishProjectDetail() {
        ProjectDetailStatistics.reportFinish()
    }

    /*查看拓扑图*/
    @JvmStatic
    fun showTopology() {
        TopologyStatistics.reportProjectDetailCount()
    }
}
