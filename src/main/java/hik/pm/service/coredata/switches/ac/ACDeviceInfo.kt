/*
 * Adds lists of access points and attached terminals to the switch device info.
 */
package hik.pm.service.coredata.switches.ac

import hik.pm.service.coredata.switches.entity.SwitchDeviceInfo

open class ACDeviceInfo : SwitchDeviceInfo() {
    // AP接入数量
    open var apAccessList: ArrayList<ApInfo> = ArrayList()
    open var apAddedList: ArrayList<ApInfo> = ArrayList()
    open var apNoAddedList: ArrayList<ApInfo> = ArrayList()
    // 链路状态正常的集合
    open var routeNormalList: ArrayList<ApInfo> = ArrayList()
    // 链路状态异常的集合
    open var routeAbnormalList: ArrayList<ApInfo> = ArrayList()
    // AP下挂终端数量
    var onlineDevice: List<TerminalInfo> = emptyList()

    /**
     * Empties the five AP lists in place, so anyone holding the same list objects also sees them
     * empty; onlineDevice is not reset.
     */
    open fun clear() {
        apAccessList.clear()
        apAddedList.clear()
        apNoAddedList.clear()
        routeNormalList.clear()
        routeAbnormalList.clear()
    }
}
