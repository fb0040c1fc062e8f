/*
 * Wraps a RecordMode as a selectable list item, resolving its title resource once; isSelected
 * starts false.
 */
package hik.pm.business.frontback.device.viewmodel

import hik.pm.business.frontback.R
import hik.pm.service.coredata.frontback.entity.RecordMode

class RecordModeItemViewModel(val mode: RecordMode) {
    val titleResId = mode.getModeNameResId()

    var isSelected = false
}

fun RecordMode.getModeNameResId(): Int {
    return when (this) {
        RecordMode.ALL_DAY -> R.string.business_fb_kSDRecordModeAllDay
        RecordMode.EVENT -> R.string.business_fb_kSDRecordModeEvent
        // Modes not listed share the timing title through the else branch.
        RecordMode.TIMING -> R.string.business_fb_kSDRecordModeTiming
        else -> R.string.business_fb_kSDRecordModeTiming
    }
}
