/*
 * SwipeRefreshLayout whose dispatchTouchEvent returns true while isRefreshing, so the event is
 * reported as consumed without reaching the layout or its children. @JvmOverloads generates the
 * one- and two-argument constructors that code and XML inflation use.
 */
package hik.pm.business.frontback.common

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class MySwipeRefreshLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SwipeRefreshLayout(context, attrs) {

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        return if (isRefreshing) {
            // 刷新时，屏蔽所有touch事件，点击事件也不再派发
            true
        } else {
            super.dispatchTouchEvent(ev)
        }
    }

}
