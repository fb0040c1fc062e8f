/*
 * Maps each ImageFlipStyle to string resources for its title and description; the JvmName gives
 * these top-level functions a fixed Java class name.
 */
@file:JvmName("ImageFlipSelectItemViewModelKt")

package hik.pm.business.frontback.device.viewmodel

import hik.pm.business.frontback.R
import hik.pm.service.coredata.frontback.entity.ImageFlipStyle

/**
 * CLOSE, LEFT_RIGHT, UP_DOWN and CENTER have their own titles; any other value falls back to the
 * CLOSE title.
 */
fun ImageFlipStyle.name(): Int {
    return when (this) {
        ImageFlipStyle.CLOSE -> R.string.business_fb_kImageFlipClose
        ImageFlipStyle.LEFT_RIGHT -> R.string.business_fb_kImageFlipLeftRight
        ImageFlipStyle.UP_DOWN -> R.string.business_fb_kImageFlipUpDown
        ImageFlipStyle.CENTER -> R.string.business_fb_kImageFlipCenter
        else -> R.string.business_fb_kImageFlipClose
    }
}

/**
 * Same mapping for descriptions, with the CLOSE description as the fallback.
 */
fun ImageFlipStyle.description(): Int {
    return when (this) {
        ImageFlipStyle.CLOSE -> R.string.business_fb_kImageFlipCloseDesc
        ImageFlipStyle.LEFT_RIGHT -> R.string.business_fb_kImageFlipLeftRightDesc
        ImageFlipStyle.UP_DOWN -> R.string.business_fb_kImageFlipUpDownDesc
        ImageFlipStyle.CENTER -> R.string.business_fb_kImageFlipCenterDesc
        else -> R.string.business_fb_kImageFlipCloseDesc
    }
}
