package hik.pm.widget.universalloading

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.widget.NestedScrollView

/**
 * The scrolling body under the loading view's app bar. With nesting off it neither scrolls nor
 * passes scrolls on to the app bar, so the collapsed header stays put.
 */
class NoNestedLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    NestedScrollView(context, attrs) {

    private var nestedEnable = true

    fun setNestedEnable(enable: Boolean) {
        nestedEnable = enable
        isNestedScrollingEnabled = enable
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = nestedEnable && super.onInterceptTouchEvent(ev)

    override fun onTouchEvent(ev: MotionEvent): Boolean = nestedEnable && super.onTouchEvent(ev)
}
