package hik.pm.service.cloud.device

import hik.pm.service.sentinelsinstaller.data.linkdevice.LinkDevice

/**
 * A simple storage to save link devices by serial number.
 */
object LinkStorage {
    private val devicesBySerial = mutableMapOf<String, LinkDevice>()

    fun saveDevices(devices: List<LinkDevice>) {
        // Each save replaces the whole set, and with duplicate serials the last device wins.
        devicesBySerial.clear()
        devices.forEach { devicesBySerial[it.deviceSerial] = it }
    }

    fun getDevices() = devicesBySerial.values.toList()
}
