/*
 * Second accept-all cloud device filter; returns true for every device passed in.
 */
package hik.pm.service.corebusiness.switches.topology

import hik.pm.service.cloud.device.model.CloudDevice

internal object AcceptAllCloudDeviceFilter2 : (CloudDevice) -> Boolean {
    override fun invoke(p1: CloudDevice): Boolean = true
}
