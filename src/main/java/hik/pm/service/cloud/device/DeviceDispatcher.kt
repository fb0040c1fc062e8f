/*
 * Device event callback whose start, add, delete and update hooks default to doing nothing, while
 * refresh handling and the accepts filter are required.
 */
package hik.pm.service.cloud.device

import hik.pm.service.cloud.device.model.CloudDevice

abstract class DeviceDispatcher {

    open fun onStart() {}

    open fun onDeviceAdded(device: CloudDevice) {}

    open fun onDeviceDeleted(device: CloudDevice) {}

    open fun onDeviceUpdated(device: CloudDevice) {}

    abstract fun onDevicesRefreshed(list: List<CloudDevice>)

    abstract fun accepts(device: CloudDevice): Boolean
}
