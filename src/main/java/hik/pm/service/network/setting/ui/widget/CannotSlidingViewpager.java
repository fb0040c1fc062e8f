/*
 * Lets a ViewPager be locked against leftward swipes. While scrollable is false, move events that
 * travel left are swallowed before the pager sees them, and every other event is passed on
 * normally.
 */
package hik.pm.service.network.setting.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CannotSlidingViewpager extends ViewPager {

    private float lastX;
    private boolean scrollable = true;

    public CannotSlidingViewpager(Context context) {
        super(context);
    }

    public CannotSlidingViewpager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (scrollable) {
            return super.dispatchTouchEvent(ev);
        } else {
            int action = ev.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    lastX = ev.getX();
                    return super.dispatchTouchEvent(ev);
                case MotionEvent.ACTION_MOVE:
                    // dx is measured from the last point passed on, not from the previous event.
                    // Down at 100 and a move to 80 gives -20, which is swallowed with lastX left
                    // at 100; a later move to 110 gives 10 and is dispatched.
                    float dx = ev.getX() - lastX;
                    if (dx < 0) { // 向左滑动,直接消费事件,不再分发
                        return true;
                    } else {
                        lastX = ev.getX();
                        return super.dispatchTouchEvent(ev);
                    }
            }
            return super.dispatchTouchEvent(ev);
        }
    }

    /**
     * Takes effect from the next touch event.
     */
    public void setScrollble(boolean scrollble) {
        this.scrollable = scrollble;
    }
}
