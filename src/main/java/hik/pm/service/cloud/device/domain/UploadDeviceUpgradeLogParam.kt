package hik.pm.service.cloud.device.domain

/** The device whose upgrade is logged to the cloud, and the name the log carries. */
data class UploadDeviceUpgradeLogParam(val deviceSerial: String, val deviceName: String)
