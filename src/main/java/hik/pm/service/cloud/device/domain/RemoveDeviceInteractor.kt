/*
 * Removes the device with the given serial and returns the repository's result directly.
 */
package hik.pm.service.cloud.device.domain

class RemoveDeviceInteractor : CoroutinesInteractor<String, Unit>() {
    override suspend fun performAction(deviceSerial: String) = repository.removeDevice(deviceSerial)
}
