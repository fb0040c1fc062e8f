package hik.pm.business.visualintercom.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/*** 重定义下拉刷新控件的触摸分发，条件满足时拦截全部触摸事件*/
class MySwipeRefreshLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null)
    : SwipeRefreshLayout(context, attrs) {

    /**
     * While refreshing, every touch is consumed here and never reaches the children.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean =
            if (isRefreshing) true else super.dispatchTouchEvent(ev)
}
