/*
 * Keeps one process-wide map of GasDetector objects keyed by deviceSerial, built when SingleHolder
 * is first used. Every method takes operateLock, so concurrent calls run one at a time.
 */
package hik.pm.service.coredata.gasdetector.store

import hik.pm.service.coredata.gasdetector.entity.GasDetector

class GasDetectorStore private constructor() {
    private val operateLock = Any()
    private var deviceMap: MutableMap<String, GasDetector>?

    init {
        deviceMap = HashMap()
    }

    /**
     * Copies the values under the lock, so callers can iterate the copy freely.
     */
    fun getAllDevices(): ArrayList<GasDetector> {
        val detectors: ArrayList<GasDetector>
        synchronized(operateLock) {
            detectors = ArrayList()
            deviceMap!!.forEach { (_, value) ->
                detectors.add(value)
            }
        }
        return detectors
    }

    fun getDevice(deviceSerial: String): GasDetector? {
        synchronized(operateLock) {
            return deviceMap!![deviceSerial]
        }
    }

    fun addDevice(detector: GasDetector?) {
        // A null detector is skipped, and a matching serial is overwritten.
        synchronized(operateLock) { if (detector != null) deviceMap!![detector.deviceSerial] = detector }
    }

    fun removeDevice(deviceSerial: String) {
        synchronized(operateLock) { deviceMap!!.remove(deviceSerial) }
    }

    fun clearDevices() {
        synchronized(operateLock) { deviceMap!!.clear() }
    }

    fun addDeviceList(map: MutableMap<String, GasDetector>) {
        synchronized(operateLock) {
            // Clearing and refilling under one lock means readers never see a half-replaced map.
            deviceMap!!.clear()
            deviceMap!!.putAll(map)
        }
    }

    companion object {
        @JvmStatic
        val instance: GasDetectorStore
            get() = SingleHolder.mInstance
    }

    private object SingleHolder {
        val mInstance = GasDetectorStore()
    }
}
