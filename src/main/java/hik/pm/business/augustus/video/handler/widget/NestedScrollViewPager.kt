/*
 * A ViewPager that filters touch input before its normal handling. dispatchTouchEvent keeps a copy
 * of each ACTION_DOWN and compares later moves against the system touch slop. A mainly horizontal
 * drag beyond the slop is answered with false and is not passed on. The flag set by setCanScroll
 * makes onInterceptTouchEvent and onTouchEvent return false, so the pager neither intercepts nor
 * consumes touches.
 */
package hik.pm.business.augustus.video.handler.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration

import androidx.viewpager.widget.ViewPager

import kotlin.math.abs

/**
 * 嵌套滑动的ViewPager
 *
 */
class NestedScrollViewPager(context: Context, attrs: AttributeSet) : ViewPager(context, attrs) {

    /**
     * True when scrolling is disabled; it holds the inverse of the setCanScroll argument.
     */
    private var mScrollLocked = false
    private var mLastDownEvent: MotionEvent? = null

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        when (ev?.action) {
            MotionEvent.ACTION_DOWN -> {
                // The previous copy is recycled before a new one is obtained, because obtain hands
                // out a pooled event that this view must release.
                mLastDownEvent?.recycle()
                mLastDownEvent = MotionEvent.obtain(ev)
            }
            MotionEvent.ACTION_MOVE -> {
                if (mLastDownEvent != null) {
                    val deltaX = abs(ev.x - mLastDownEvent!!.x)
                    val deltaY = abs(ev.y - mLastDownEvent!!.y)
                    val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
                    //滑动超过触摸阈值且以横向为主时，不再分发给ViewPager
                    if (deltaX > touchSlop || deltaY > touchSlop) {
                        // With a slop of 24, deltaX 30 and deltaY 10 returns false here, while
                        // deltaX 10 and deltaY 30 falls through to super.
                        if (deltaX > deltaY) {
                            return false
                        }
                    }
                }
            }
            MotionEvent.ACTION_UP -> {
                mLastDownEvent?.recycle()
                mLastDownEvent = null
            }
            else -> {
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?) = if (mScrollLocked) false else super.onInterceptTouchEvent(ev)

    override fun canScroll(v: View?, checkV: Boolean, dx: Int, x: Int, y: Int): Boolean {
        return super.canScroll(v, checkV, dx, x, y)
    }

    override fun canScrollHorizontally(direction: Int): Boolean {
        return super.canScrollHorizontally(direction)
    }

    override fun onTouchEvent(ev: MotionEvent?) = if (mScrollLocked) false else super.onTouchEvent(ev)

    /**
     * @param canScroll true是支持 false是禁止
     */
    fun setCanScroll(canScroll: Boolean) {
        this.mScrollLocked = !canScroll
    }

}
