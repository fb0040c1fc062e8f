/*
 * Extends SwitchDeviceInfo with overridable, mutable lists of RfParaCfg and BssClientInfo entries
 * and an ApMac string.
 */
package hik.pm.service.coredata.switches.ac

import hik.pm.service.coredata.switches.entity.RfParaCfg
import hik.pm.service.coredata.switches.entity.SwitchDeviceInfo

open class APDevice: SwitchDeviceInfo() {
    open var routeList = ArrayList<RfParaCfg>()
    open var terminalInfoList = ArrayList<BssClientInfo>()
    /**
     * Starts as an empty string, not null.
     */
    open var ApMac: String = ""
}
