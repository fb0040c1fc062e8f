/*
 * Holds the serial and validation code that AddDeviceInteractor sends to the repository.
 */
package hik.pm.service.cloud.device.domain

data class AddDeviceParam(
    val deviceSerial: String,
    val validateCode: String
)
