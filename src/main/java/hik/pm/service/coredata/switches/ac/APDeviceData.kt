/*
 * Mutable holder of a device's name, online flag, type and serial; verifyCode and errorMessage
 * default to null and status to Status.EMPTY.
 */
package hik.pm.service.coredata.switches.ac

data class APDeviceData constructor(
        var deviceName: String,
        var isOnline: Boolean,
        var deviceType: String,
        var deviceSerial: String,
        var verifyCode: String? = null,
        var errorMessage: String? = null,
        var status: Status = Status.EMPTY,
)
