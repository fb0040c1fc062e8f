/*
 * A dialog that, once shown, closes itself after builder.delayMillis milliseconds when that value
 * is positive. It does this by posting a delayed message to a handler that holds the dialog only
 * through a weak reference.
 */
package com.hikvision.flutter_login_lib.dialog

import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.os.Message
import androidx.annotation.StyleRes
import com.hikvision.flutter_login_lib.R
import java.lang.ref.WeakReference

open class BaseDialog<T : Dialog>(
    context: Context,
    @StyleRes styleRes: Int = R.style.base_dialog
) : Dialog(context, styleRes) {
    private val timerHandler by lazy { TimerHandler(this) }
    /**
     * The cast to T is unchecked, so a subclass must pass its own type as T.
     */
    val builder by lazy { BaseDialogBuilder(context, this as T) }

    override fun show() {
        super.show()
        if (builder.delayMillis > 0) {
            // The message code 0 is the one TimerHandler treats as a request to dismiss.
            timerHandler.sendEmptyMessageDelayed(0, builder.delayMillis.toLong())
        }
    }

    class TimerHandler(dialog: Dialog) : Handler() {
        private var dialogRef: WeakReference<Dialog>? = null

        init {
            dialogRef = WeakReference(dialog)
        }

        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            // If the dialog has already been collected, the message is ignored.
            val dialog: Dialog? = dialogRef?.get()
            dialog?.let {
                if (msg?.what == 0) dialog.dismiss()
            }
        }
    }
}
