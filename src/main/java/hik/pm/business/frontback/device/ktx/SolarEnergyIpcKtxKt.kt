/*
 * Decides whether a device supports a feature. For installer accounts it matches the device type
 * by prefix against a fixed list. For other accounts it checks capability index 118 on the
 * device's cloud record in FrontBackStore.
 */
@file:JvmName("SolarEnergyIpcKtxKt")

package hik.pm.business.frontback.device.ktx

import hik.pm.service.cloud.device.model.safeSupportIndex
import hik.pm.service.coredata.frontback.store.FrontBackStore
import hik.pm.service.hikcloud.account.AccountType
import hik.pm.service.hikcloud.account.HikCloudAccount

private val installerDeviceTypes = listOf(
    "DS-2XS3T26-IW",
    "DS-2XS2T26-IW",
    "DS-2XS3T26",
    "DS-2XS2T26"
)

fun isCloudFeatureSupported(deviceSerial: String): Boolean {
    val device = FrontBackStore.instance.getDevice(deviceSerial)
    val cloudDevice = device?.cloudDevice
    return if (cloudDevice != null) {
        cloudDevice.safeSupportIndex(118)
    } else {
        // No store entry or no cloud record means not supported.
        false
    }
}

fun isSupportedDeviceType(deviceSerial: String, deviceType: String): Boolean {
    return if (HikCloudAccount.getAccountType() == AccountType.INSTALLER_ACCOUNT_TYPE) {
        // Matching is by prefix. For example, "DS-2XS2T26-IGLE" matches through "DS-2XS2T26".
        // deviceSerial is not consulted on this branch.
        installerDeviceTypes.firstOrNull {
            deviceType.startsWith(it)
        } != null
    } else isCloudFeatureSupported(deviceSerial)
}

@Deprecated("")
fun isIglDeviceType(deviceType: String): Boolean {
    return deviceType.startsWith("DS-2XS3T26-IGLE")
            || deviceType.startsWith("DS-2XS2T26-IGLE")
}
