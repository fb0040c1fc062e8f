/*
 * Keeps a single lazily built registry of switch devices keyed by serial, with each read and write
 * locked on that instance.
 */
package hik.pm.service.coredata.switches.store

import hik.pm.service.coredata.switches.entity.SwitchDeviceInfo
import kotlin.jvm.JvmStatic

class SwitchStore private constructor(){

    private val deviceMap = HashMap<String, SwitchDeviceInfo>()

    @Synchronized
    fun getAllDevices(): List<SwitchDeviceInfo> {
        // Returns a snapshot copy, so later adds or deletes do not show through it.
        return deviceMap.values.toList()
    }

    @Synchronized
    fun getDevice(deviceSerial: String) : SwitchDeviceInfo? {
        return deviceMap[deviceSerial]
    }

    @Synchronized
    fun addDevice(switchDevice: SwitchDeviceInfo) {
        // A second device with the same serial replaces the first one.
        deviceMap[switchDevice.getDeviceSerial()] = switchDevice
    }

    @Synchronized
    fun deleteDevice(deviceSerial: String) {
        deviceMap.remove(deviceSerial)
    }

    @Synchronized
    fun clearDevices() {
        deviceMap.clear()
    }

    companion object {
        @JvmStatic
        val instance: SwitchStore by lazy {
            SwitchStore()
        }
    }
}
