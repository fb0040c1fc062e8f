/*
 * Holds the process-wide set of device dispatchers, so adding the same instance twice keeps one
 * entry. When the object is first accessed it registers a built-in dispatcher that accepts every
 * device and relays add, delete, update and refresh events to DeviceListenerManager.
 */
package hik.pm.service.cloud.device

import hik.pm.service.cloud.device.model.CloudDevice
import hik.pm.service.ezviz.device.listener.DeviceListenerManager
import hik.pm.service.ezviz.device.model.DeviceModel

object DeviceDispatcherController {
    val dispatchers = mutableSetOf<DeviceDispatcher>()

    fun addDispatcher(dispatcher: DeviceDispatcher) {
        dispatchers.add(dispatcher)
    }

    fun removeDispatcher(dispatcher: DeviceDispatcher) {
        dispatchers.remove(dispatcher)
    }

    /**
     * For compatibility.
     */
    private val compatDispatcher = object : DeviceDispatcher() {
        // action codes: 1 added, 2 updated, 3 deleted
        override fun onDeviceAdded(device: CloudDevice) {
            // Throws ClassCastException when the device is not a DeviceModel, and the delete and
            // update hooks cast the same way.
            DeviceListenerManager
                .getInstance()
                .notifyDeviceUpdated(1, device as DeviceModel)
        }

        override fun onDeviceDeleted(device: CloudDevice) {
            DeviceListenerManager
                .getInstance()
                .notifyDeviceUpdated(3, device as DeviceModel)
        }

        override fun onDeviceUpdated(device: CloudDevice) {
            DeviceListenerManager
                .getInstance()
                .notifyDeviceUpdated(2, device as DeviceModel)
        }

        // The refreshed list is dropped, so listeners get only a refresh signal.
        override fun onDevicesRefreshed(list: List<CloudDevice>) {
            DeviceListenerManager
                .getInstance()
                .notifyRefresh()
        }

        override fun accepts(device: CloudDevice) = true
    }

    init {
        addDispatcher(compatDispatcher)
    }
}
