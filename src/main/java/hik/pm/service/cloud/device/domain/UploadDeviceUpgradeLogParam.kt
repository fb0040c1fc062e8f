package hik.pm.service.cloud.device.domain

/**
 * The device whose firmware upgrade is logged to the cloud, with the name the log carries.
 */
data class UploadDeviceUpgradeLogParam(
    val deviceSerial: String,
    val deviceName: String
)
