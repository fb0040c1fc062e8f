/*
 * Shows a countdown in whole seconds as text such as "60s", driven by main-thread posts one second
 * apart. setCurrentTime sets the count and shows it, and task.start begins ticking from that
 * count. Each tick lowers the count and shows it, then either posts the next tick or, at 0, calls
 * the stop callback.
 */
package hik.pm.widget.requestwaitdialog

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * Counts down whole seconds from the current time (setCurrentTime) while its task runs, showing
 * the seconds left, and calls the stop callback when it reaches 0.
 */
class TimeTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    private var seconds = 60
    private var onStopTime: (() -> Unit)? = null
    private val handler = Handler(Looper.getMainLooper())

    val task = Task()

    inner class Task : Runnable {
        fun start() {
            // Removing any pending tick first means repeated start calls never run two countdown
            // chains at once.
            handler.removeCallbacks(this)
            showSeconds()
            handler.postDelayed(this, 1000)
        }

        fun stop() {
            handler.removeCallbacks(this)
        }

        override fun run() {
            seconds--
            showSeconds()
            // For example, started at 2, the first tick shows 1s and posts again, and the second
            // shows 0s and calls the callback.
            if (seconds > 0) {
                handler.postDelayed(this, 1000)
            } else {
                onStopTime?.invoke()
            }
        }
    }

    fun setCurrentTime(time: Int) {
        seconds = time
        showSeconds()
    }

    fun setOnStopTime(callback: () -> Unit) {
        onStopTime = callback
    }

    private fun showSeconds() {
        text = "${seconds}s"
    }
}
