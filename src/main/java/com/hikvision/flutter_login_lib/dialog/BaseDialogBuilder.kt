/*
 * Holds display settings for a dialog of type T.
 */
package com.hikvision.flutter_login_lib.dialog

import android.app.Dialog
import android.content.Context
import androidx.annotation.StyleRes
import com.hikvision.flutter_login_lib.R

/**
 * Dialog Builder
 *
 */
class BaseDialogBuilder<T : Dialog>(
    private val context: Context,
    private val dialog: T,
    @StyleRes private val styleRes: Int = R.style.hik_dialog_style
) {
    @StyleRes
    private var animStyle = R.style.hik_dialog_anim
    /**
     * Read by BaseDialog.show; the default of 0 means the dialog does not close itself.
     */
    var delayMillis: Int = 0
        private set
}
