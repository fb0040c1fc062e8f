/*
 * A dialog counts down once per second on the main thread, showing the verifying text with the
 * seconds left. It calls onCheck every fifth second and onTimeout when the count reaches zero.
 * showDialog resets the count and starts the ticks, and stopTimer removes them. close only
 * dismisses and does not remove the tick, so stopTimer is what ends the callbacks.
 */
package hik.pm.service.adddevice.presentation.add

import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.TextView
import hik.pm.service.adddevice.R

/**
 * Waits for the device to confirm it was added: shows the seconds left, asks the listener to
 * check again every CHECK_INTERVAL seconds and reports a timeout when TIMEOUT seconds have passed.
 */
class VerificationDialog(context: Context) : Dialog(context, R.style.service_ad_dialog_Msg) {
    private val handler = Handler(Looper.getMainLooper())
    private val textView = TextView(context)
    private var listener: OnVerificationListener? = null
    private var secondsLeft = TIMEOUT

    private val tick = object : Runnable {
        override fun run() {
            // The count drops before it is shown, so the first tick, one second after showDialog,
            // shows 59.
            secondsLeft--
            textView.text = context.getString(R.string.service_ad_kVerifying) + " " + secondsLeft + "s"
            if (secondsLeft <= 0) {
                listener?.onTimeout()
                return
            }
            // With TIMEOUT 60 and CHECK_INTERVAL 5, onCheck fires at 55, 50 and so on down to 5
            // seconds left. At 0 only onTimeout fires, because the return above comes first.
            if (secondsLeft % CHECK_INTERVAL == 0) {
                listener?.onCheck()
            }
            // Reposting the same Runnable keeps one chain of ticks. The timeout branch returns
            // before this line, so the chain ends by itself at zero.
            handler.postDelayed(this, 1000)
        }
    }

    init {
        textView.gravity = Gravity.CENTER
        textView.setPadding(40, 40, 40, 40)
        setContentView(textView)
        // The back key and outside touches cannot close the dialog, so only close or the caller's
        // own dismiss ends it.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    fun setOnVerificationListener(listener: OnVerificationListener) {
        this.listener = listener
    }

    fun showDialog() {
        secondsLeft = TIMEOUT
        textView.text = context.getString(R.string.service_ad_kVerifying) + " " + secondsLeft + "s"
        show()
        handler.postDelayed(tick, 1000)
    }

    fun stopTimer() {
        handler.removeCallbacks(tick)
    }

    fun close() {
        if (isShowing) {
            dismiss()
        }
    }

    companion object {
        private const val TIMEOUT = 60
        private const val CHECK_INTERVAL = 5
    }
}

interface OnVerificationListener {
    fun onTimeout()
    fun onCheck()
}
