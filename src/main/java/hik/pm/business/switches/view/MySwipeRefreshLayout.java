/*
 * SwipeRefreshLayout that blocks all touches while refreshing and lets children keep horizontal
 * drags. During a refresh, dispatchTouchEvent consumes every event. Otherwise
 * onInterceptTouchEvent records the down point. Once a move is wider than the touch slop and wider
 * than it is tall, it stops intercepting until the next up or cancel.
 */
package hik.pm.business.switches.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class MySwipeRefreshLayout extends SwipeRefreshLayout {

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (isRefreshing()) {
            return true;
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    private float initialY;
    private float initialX;
    /**
     * Set once a gesture turns out to be horizontal, and it means this layout has stopped
     * intercepting. It is cleared on down, up and cancel.
     */
    private boolean intercepted;
    private final int touchSlop;

    public MySwipeRefreshLayout(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                initialY = ev.getY();
                initialX = ev.getX();
                intercepted = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!intercepted) {
                    float currentY = ev.getY();
                    float dx = Math.abs(ev.getX() - initialX);
                    float dy = Math.abs(currentY - initialY);
                    // Example: with a slop of 8, dx 12 and dy 5 count as horizontal, but dx 12 and
                    // dy 15 do not and go to the superclass.
                    if (dx > touchSlop && dx > dy) {
                        intercepted = true;
                        return false;
                    }
                } else {
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                intercepted = false;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
