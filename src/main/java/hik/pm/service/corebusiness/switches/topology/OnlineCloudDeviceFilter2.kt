/*
 * Cloud device filter that passes a device only when its status equals 1.
 */
package hik.pm.service.corebusiness.switches.topology

import hik.pm.service.cloud.device.model.CloudDevice

internal object OnlineCloudDeviceFilter2 : (CloudDevice) -> Boolean {
    override fun invoke(p1: CloudDevice): Boolean = p1.status == 1
}
