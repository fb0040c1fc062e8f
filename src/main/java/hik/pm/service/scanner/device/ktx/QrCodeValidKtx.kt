/*
 * Decodes a QR code from an image file and sorts device model strings by their FrontBackType
 * prefix. decodeQrCode reads only the image bounds and picks a starting sample size from the image
 * height. decodeQrCodeSampled then decodes that many times smaller and retries with a sample size
 * one larger after each failed read. The type checks each take the first FrontBackType whose
 * prefix begins the model string.
 */
package hik.pm.service.scanner.device.ktx

import android.graphics.BitmapFactory
import android.text.TextUtils
import android.util.TypedValue
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.Result
import com.google.zxing.common.HybridBinarizer
import hik.pm.frame.gaia.core.Gaia
import hik.pm.service.scanner.device.util.FrontBackType
import hik.pm.service.adddevice.presentation.scanner.RGBLuminanceSource
import java.util.Hashtable

fun decodeQrCode(path: String): Result? {
    if (TextUtils.isEmpty(path)) {
        return null
    }

    val hints = Hashtable<DecodeHintType, Any>()
    hints[DecodeHintType.CHARACTER_SET] = "UTF-8"

    // 获得图像即BitMap图像的信息
    val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    // With inJustDecodeBounds set, this call only fills outWidth and outHeight; it loads no
    // pixels.
    BitmapFactory.decodeFile(path, options)
    // Cleared so that the same options object makes the later decode return a real bitmap.
    options.inJustDecodeBounds = false

    // 获得想要转换的长和宽
    val dpSize = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        256f,
        Gaia.applicationContext.resources.displayMetrics
    )
    // One sample step per 256 dp of height: a 2048 px tall image on a density-2 screen (dpSize
    // 512) starts at 4, and an image shorter than dpSize gives 0, which is raised to 1.
    var sampleSizeH = (options.outHeight / dpSize).toInt()
    if (sampleSizeH <= 0) {
        sampleSizeH = 1
    }
    return decodeQrCodeSampled(path, options, sampleSizeH)
}

/**
 * Returns null when decoding fails or the sampled bitmap is 64 px wide or less; this width check
 * is what ends the recursion.
 */
private fun decodeQrCodeSampled(videoPath: String, options: BitmapFactory.Options?, sampleSize: Int): Result? {
    if (TextUtils.isEmpty(videoPath) || options == null) return null
    options.inSampleSize = sampleSize
    val bitmap = BitmapFactory.decodeFile(videoPath, options)
    return when {
        bitmap == null  -> null
        // Each retry shrinks the bitmap further, so a code that never decodes stops here instead
        // of retrying forever.
        bitmap.width <= 64 -> null
        else -> {
            val rgbLuminanceSource = RGBLuminanceSource(bitmap)
            // 对图像进行二值化处理
            val binaryBitmap = BinaryBitmap(HybridBinarizer(rgbLuminanceSource))
            // 设置参数
            val reader = MultiFormatReader().apply {
                val hints = Hashtable<DecodeHintType, Any>()
                hints[DecodeHintType.CHARACTER_SET] = "UTF-8"
                setHints(hints)
            }
            if (!bitmap.isRecycled) {
                bitmap.recycle()
            }
            var result: Result? = null
            try {
                // 进行解析
                result = reader.decodeWithState(binaryBitmap)
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // Reset runs whether decoding succeeded or threw, so the reader keeps no state
                // from this attempt.
                reader.reset()
            }
            // On failure, retries with the next sample size: 4 becomes 5, and so on until a result
            // is found or the width drops to 64 px or below.
            result ?: decodeQrCodeSampled(videoPath, options, sampleSize + 1)
        }
    }
}

fun isWirelessCameraType(deviceType: String): Boolean {
    // The first matching entry in declaration order wins, so a model that fits two prefixes gets
    // the earlier type.
    val type = FrontBackType.values().find { deviceType.startsWith(it.prefix) }
    return type != null && type == FrontBackType.WirelessCamera_K
}

fun isFrontBackDeviceType(deviceType: String): Boolean {
    val type = FrontBackType.values().find { deviceType.startsWith(it.prefix) }
    return type != null
}

fun isDeviceTypeSupported(deviceType: String): Boolean {
    val type = FrontBackType.values().find { deviceType.startsWith(it.prefix) }
    return type != null
}

/**
 * A model whose prefix is a wired network camera's, such as one mapped to the NVR kind.
 */
fun isWiredCamera(deviceType: String): Boolean {
    // Null from find never equals WiredCamera, so unmatched models return false.
    val type = FrontBackType.values().find { deviceType.startsWith(it.prefix) }
    return type == FrontBackType.WiredCamera
}
