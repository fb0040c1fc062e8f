/*
 * Drops clicks that arrive within 1000 ms of the last accepted one and passes the rest to
 * onSingleClick.
 */
package hik.pm.business.switches.widget

import android.view.View
import kotlin.math.abs

abstract class SingleClickListener : View.OnClickListener {
    private var mLastClickTime: Long = 0
    private val mMinInterval = 1000L

    abstract fun onSingleClick(p0: View)

    override fun onClick(p0: View) {
        val now = System.currentTimeMillis()
        if (abs(now - mLastClickTime) > mMinInterval) {
            mLastClickTime = now
            onSingleClick(p0)
        }
    }
}
