package hik.pm.business.alarmhost.view.alarmhost;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class MySwipeRefreshLayout extends SwipeRefreshLayout {

    public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MySwipeRefreshLayout(Context context) {
        super(context);
    }

    /**
     * While isRefreshing() returns true, every touch event is consumed here and reaches neither the refresh
     * gesture nor any child view.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (isRefreshing()) {
            return true;
        }
        return super.dispatchTouchEvent(event);
    }

}
