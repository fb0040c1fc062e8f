/*
 * Adds a device through the repository by serial and validation code; on success the result holds
 * only the added device's name, while an ErrorPair value is passed through as the error.
 */
package hik.pm.service.cloud.device.domain

import hik.pm.frame.gaia.extensions.error.ErrorPair
import hik.pm.frame.gaia.extensions.result.Result
import hik.pm.service.cloud.device.model.CloudDevice

class AddDeviceInteractor : CoroutinesInteractor<AddDeviceParam, String>() {
    override suspend fun performAction(param: AddDeviceParam): Result<String> {
        val result = repository.addDevice(param.deviceSerial, param.validateCode)
        return if (result.value !is ErrorPair) {
            Result((result.value as CloudDevice).name)
        } else {
            Result(result.value)
        }
    }
}
