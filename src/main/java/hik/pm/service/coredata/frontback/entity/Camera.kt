/*
 * Mutable camera record in which every property has a default, so Kotlin also emits a no-argument
 * constructor.
 */
package hik.pm.service.coredata.frontback.entity

import android.util.SparseArray

/**
 * SparseArray has no content equality, so the generated equals compares videoQualityMap by
 * reference.
 */
data class Camera(
        var deviceSerialNo: String = "",
        var deviceName: String = "",
        var isOnline: Boolean = false,
        var cameraName: String = "",
        var cameraNo: Int = 0,
        var cameraCoverUrl: String = "",
        var isSingleCamera: Boolean = false,
        var isEncrypt: Boolean = false,
        var ipcSerialNo: String = "",
        var needRefreshCapture: Boolean = true,
        var isSupportTalk: Boolean = false,
        var videoLevel: Int = 0,
        var videoQualityMap: SparseArray<String> = SparseArray(),
        var isSupportFishWide: Boolean = false,
        var devIndex: String = ""
)
