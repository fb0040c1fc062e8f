/*
 * Wraps one SupplementLightMode as a selectable list item and derives its name, tip and icon
 * resources once, at construction, from that mode. COLOR_WHITE_LIGHT and IR_LIGHT get their own
 * strings, and every other mode falls back to the intelligence strings.
 */
package hik.pm.business.frontback.device.viewmodel

import androidx.annotation.DrawableRes
import hik.pm.business.frontback.R
import hik.pm.service.coredata.frontback.entity.SupplementLightMode

class SupplementLightItemViewModel(
    val mode: SupplementLightMode
) {
    var selected: Boolean = false

    var highlighted: Boolean = false
        private set

    val nameRes: Int = when (mode) {
        SupplementLightMode.COLOR_WHITE_LIGHT -> R.string.business_fb_kSupplementLightWhite
        SupplementLightMode.IR_LIGHT -> R.string.business_fb_kSupplementLightIrLight
        else -> R.string.business_fb_kSupplementLightIntelligence
    }

    val tipRes: Int = when (mode) {
        SupplementLightMode.COLOR_WHITE_LIGHT -> R.string.business_fb_kSupplementLightWhiteTip
        SupplementLightMode.IR_LIGHT -> R.string.business_fb_kSupplementLightIrLightTip
        else -> R.string.business_fb_kSupplementLightIntelligenceTip
    }

    /**
     * Only IR_LIGHT has its own icons; WHITE_LIGHT, for example, shows white_before and then
     * white_after when selected.
     */
    @DrawableRes
    val iconRes: Int = if (mode == SupplementLightMode.IR_LIGHT) {
        R.mipmap.business_fb_white_after
    } else {
        R.mipmap.business_fb_white_before
    }

    @DrawableRes
    val selectedIconRes: Int = if (mode == SupplementLightMode.IR_LIGHT) {
        R.mipmap.business_fb_irlight_after
    } else {
        R.mipmap.business_fb_white_after
    }

    /**
     * True for WHITE_LIGHT, COLOR_WHITE_LIGHT and IR_LIGHT, and false for any other mode.
     */
    val supportsLight: Boolean =
        mode == SupplementLightMode.WHITE_LIGHT || mode == SupplementLightMode.COLOR_WHITE_LIGHT
                || mode == SupplementLightMode.IR_LIGHT
}
