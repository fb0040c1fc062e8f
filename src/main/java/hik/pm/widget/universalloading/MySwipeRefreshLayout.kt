/*
 * Swipe-to-refresh container that swallows every touch while a refresh is running, returning true
 * so neither it nor its children react; otherwise touches go through the normal dispatch.
 */
package hik.pm.widget.universalloading

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class MySwipeRefreshLayout @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : SwipeRefreshLayout(context, attributeSet) {
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        return when {
            isRefreshing -> true
            else -> super.dispatchTouchEvent(ev)
        }
    }
}
