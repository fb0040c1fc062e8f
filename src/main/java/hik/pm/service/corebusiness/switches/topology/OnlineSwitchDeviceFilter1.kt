/*
 * Passes a switch only when the cloud device it wraps has status 1.
 */
package hik.pm.service.corebusiness.switches.topology

import hik.pm.service.coredata.switches.entity.SwitchDeviceInfo

internal object OnlineSwitchDeviceFilter1 : (SwitchDeviceInfo) -> Boolean {
    override fun invoke(p1: SwitchDeviceInfo): Boolean = p1.cloudDevice.status == 1
}
