/*
 * Keeps one process-wide map of FrontBackDevice objects keyed by serial, created on first access
 * to instance. Every method locks the store itself, so calls from different threads run one at a
 * time, and adding a device under an existing serial replaces the earlier one.
 */
package hik.pm.service.coredata.frontback.store

import hik.pm.service.coredata.frontback.entity.FrontBackDevice

class FrontBackStore private constructor() {
    private var deviceMap: HashMap<String, FrontBackDevice>?

    @get:Synchronized
    val allDevices: MutableList<FrontBackDevice>
        get() {
            // Returns a new list of the values, so changing it leaves the store untouched.
            return deviceMap!!.values.toMutableList()
        }

    init {
        deviceMap = HashMap()
    }

    @Synchronized
    fun getDevice(deviceSerial: String): FrontBackDevice? {
        return deviceMap!![deviceSerial]
    }

    @Synchronized
    fun addDevice(device: FrontBackDevice) {
        deviceMap!![device.getDeviceSerial()] = device
    }

    @Synchronized
    fun deleteDevice(deviceSerial: String) {
        deviceMap!!.remove(deviceSerial)
    }

    @Synchronized
    fun clearDevices() {
        deviceMap!!.clear()
    }

    @Synchronized
    fun updateDeviceName(serial: String, name: String) {
        // Unknown serials are ignored, and the stored object is renamed in place.
        this.getDevice(serial)?.apply {
            this.deviceName = name
        }
    }

    companion object {
        @JvmStatic
        val instance: FrontBackStore by lazy {
            FrontBackStore()
        }
    }
}
