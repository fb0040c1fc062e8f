/*
 * Looks up front-back devices by serial in the shared FrontBackStore and opens video playback
 * through the IAugustusVideoApi obtained from Gaia. startPreview reports a play-entry statistic,
 * then picks a page by camera count. A device with more than one camera passes only its serial to
 * the multi-camera page. Otherwise it builds a one-camera AugustusInfo and opens the single-video
 * page. isRealPlaySupported limits playback only for installer accounts.
 */
@file:JvmName("IpcPreviewKt")

package hik.pm.business.frontback.device.ktx

import android.content.Context
import hik.pm.business.augustus.video.api.AugustusCameraInfo
import hik.pm.business.augustus.video.api.AugustusInfo
import hik.pm.business.augustus.video.api.IAugustusVideoApi
import hik.pm.frame.gaia.core.Gaia
import hik.pm.service.coredata.frontback.entity.FrontBackDevice
import hik.pm.service.coredata.frontback.store.FrontBackStore
import hik.pm.service.hikcloud.account.AccountType
import hik.pm.service.hikcloud.account.HikCloudAccount
import hik.pm.service.statistics.DeviceMainStatistics

fun isRealPlaySupported(deviceSerial: String): Boolean {
    // Installer accounts use the device's own flag, and an unknown serial gives false. Every other
    // account type gets true without a lookup.
    return if (HikCloudAccount.getAccountType() == AccountType.INSTALLER_ACCOUNT_TYPE) {
        findDevice(deviceSerial)?.isSupportRealPlay ?: false
    } else {
        true
    }
}

fun startPreview(deviceSerial: String, context: Context) {
    val entry = "设备详情页"
    DeviceMainStatistics.reportPlayEntry(entry)
    // If Gaia has no implementation of the API, no page opens, but the statistic above has already
    // been reported.
    Gaia.getApi(IAugustusVideoApi::class.java)?.let { api ->
        if (hasMultipleCameras(deviceSerial)) {
            // 多摄像头设备
            api.setShowCameras(arrayListOf(deviceSerial))
            api.startVideosPage(context)
        } else {
            // 单摄像头设备
            buildAugustusInfo(deviceSerial)?.let { augustusInfo ->
                api.setPlayCameras(augustusInfo)
                api.startVideoPage(context)
            }
        }
    }
}

fun findDevice(deviceSerial: String): FrontBackDevice? {
    return FrontBackStore.instance.getDevice(deviceSerial)
}

fun hasMultipleCameras(deviceSerial: String): Boolean {
    // A missing device or a null camera list counts as zero cameras, so it takes the single-camera
    // path.
    val cameraSize = findDevice(deviceSerial)?.cameras?.size ?: 0
    return cameraSize > 1
}

/**
 * Returns null when the device is missing or its camera list is null or empty; startPreview then
 * opens nothing. Only the first camera is used, placed at position 0 of a one-element list.
 */
private fun buildAugustusInfo(deviceSerial: String): AugustusInfo? {
    val device = findDevice(deviceSerial)
    with(device?.cameras ?: return null) {
        if (isEmpty()) {
            return null
        }
        first().let {
            val cameraInfo = AugustusCameraInfo().apply {
                this.deviceSerial = deviceSerial
                val device = findDevice(deviceSerial)
                this.deviceName = device?.deviceName
                this.cameraNo = it.cameraNo
                this.cameraName = it.cameraName
                this.position = 0
                this.supportTalk = it.isSupportTalk
                this.videoLevel = it.videoLevel
                this.videoQualities = it.videoQualityMap
            }
            val cameraInfos = arrayListOf(cameraInfo)
            return AugustusInfo().apply {
                this.cameras = cameraInfos
                this.directPlay = 0
            }
        }
    }
}
