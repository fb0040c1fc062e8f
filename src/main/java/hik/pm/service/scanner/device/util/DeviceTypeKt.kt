/*
 * Helpers that look up a string resource through the application context held by Gaia and classify
 * device type or sub-category strings by case-sensitive prefix matching.
 */
package hik.pm.service.scanner.device.util

import androidx.annotation.StringRes
import hik.pm.frame.gaia.core.Gaia

/**
 * Description : 设备相关辅助方法
 */

fun getDeviceName(@StringRes resId: Int): String {
    val context = Gaia.getAppContext()
    return context.getString(resId)
}

/**
 * True only if the string starts with one of the listed model prefixes, so lowercase input never
 * matches.
 */
fun String.isIgleDevice(): Boolean {
    val deviceType = this
    return deviceType.startsWith("DS-2XS3T26-IGLE") ||
            deviceType.startsWith("DS-2XS2T26-IGLE") ||
            deviceType.startsWith("DS-2XS-IGLE")
}

fun String.isIwDevice(): Boolean {
    val deviceType = this
    return deviceType.startsWith("DS-2XS3T26-IW") ||
            deviceType.startsWith("DS-2XS2T26-IW")
}

fun String.isWdlSubCategory(): Boolean {
    val subCategory = this
    return subCategory.startsWith("DS-2CD3T46WD-L") ||
            subCategory.startsWith("DS-2CD2T27WD-L")
}
