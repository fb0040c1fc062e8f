/*
 * Holds CloudDevice objects in memory keyed by serial number. saveDevices replaces all content,
 * while putDevice and updateDevice insert or overwrite one entry.
 */
package hik.pm.service.cloud.device

import hik.pm.service.cloud.device.model.CloudDevice

/**
 * A simple storage to save devices by serial number.
 */
internal class Storage {
    private val devicesBySerial = mutableMapOf<String, CloudDevice>()

    companion object

    /**
     * Clearing first drops devices absent from the new list. When serials repeat, the last device
     * wins.
     */
    fun saveDevices(devices: List<CloudDevice>) {
        devicesBySerial.clear()
        devices.forEach { devicesBySerial[it.serialNo] = it }
    }

    fun getDevices() = devicesBySerial.values.toList()

    fun getDevice(serialNo: String) = devicesBySerial[serialNo]

    /**
     * Returns the removed device, or null if the serial was not stored.
     */
    fun removeDevice(serialNo: String) = devicesBySerial.remove(serialNo)

    fun putDevice(device: CloudDevice) {
        devicesBySerial[device.serialNo] = device
    }

    fun updateDevice(device: CloudDevice) {
        devicesBySerial[device.serialNo] = device
    }
}
