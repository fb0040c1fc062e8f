@file:JvmName("HomeDeviceUtil")
@file:JvmMultifileClass

package hik.pm.service.cloud.device.model

import hik.pm.service.cloud.device.R
import hik.pm.service.ezviz.device.model.DeviceSubCategory

/**
 * Always empty, so every lookup against it misses and callers fall back to the default device
 * entry.
 */
fun getDeviceMap(): Map<DeviceSubCategory, DeviceHomeInfo> = emptyMap()

fun getDeviceHomeInfo(category: DeviceSubCategory): DeviceHomeInfo {
    return getDeviceMap()[category] ?: DeviceHomeInfo(
        iconResource = R.drawable.icon_default_device_gray_background,
        typeNameResource = R.string.cloud_device_kDeviceNameDefaultDevice,
        showDetail = { _, _ -> }
    )
}
fun getDeviceInfo(
    category: DeviceSubCategory,
    model: String,
    version: String
): DeviceHomeInfo {

    // Only Camera is split by model. Any other category comes from the map or the default entry.
    return if (category == DeviceSubCategory.Camera) {
        if (isIPCDevice(category, model)) {
            DeviceHomeInfo(
                iconResource = R.drawable.icon_ipc_gray_in_mydevice,
                typeNameResource = R.string.cloud_device_kDeviceNameIpc,
                categoryNameResource = R.string.cloud_device_kDeviceTypeCamera,
                level =  0,
                showDetail = { _, _ -> }
            )
        } else {
            DeviceHomeInfo(
                iconResource = R.drawable.icon_dome_gray_in_mydevice,
                typeNameResource = R.string.cloud_device_kDeviceNameDoomeCamera,
                categoryNameResource = R.string.cloud_device_kDeviceTypeCamera,
                level= 0,
                showDetail = { _, _ -> }
            )
        }
    } else {
        getDeviceMap()[category] ?: DeviceHomeInfo(
            iconResource = R.drawable.icon_default_device_gray_background,
            typeNameResource = R.string.cloud_device_kDeviceNameDefaultDevice,
            showDetail = { _, _ -> },
                level = 0
        )
    }
}
/**
 * Prefix match is case-sensitive and only the listed spellings count, so "Ipc..." returns false.
 * Non-Camera categories always return true.
 */
fun isIPCDevice(category: DeviceSubCategory, model: String): Boolean {
    return if (category == DeviceSubCategory.Camera) {
        (model.startsWith("IPC") || model.startsWith("iPC")
                || model.startsWith("IPD") || model.startsWith("ipc")
                || model.startsWith("WIP") || model.startsWith("wip")
                || model.startsWith("WXC") || model.startsWith("wxc")
                || model.startsWith("WXD") || model.startsWith("wxd")
                || model.startsWith("DS-U"))
    } else {
        true
    }
}
