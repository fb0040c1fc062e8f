/*
 * SwipeRefreshLayout variant that blocks user touches during a refresh and otherwise acts like the
 * base layout, and @JvmOverloads provides the constructors used for XML inflation and from code.
 */
package hik.pm.business.combustiblegas.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class MySwipeRefreshLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SwipeRefreshLayout(context, attrs) {

    // Swallows all touch events while a refresh is running
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        return if (isRefreshing) {
            // Returning true marks the event as handled, so no child view receives it.
            true
        } else {
            super.dispatchTouchEvent(ev)
        }
    }
}
