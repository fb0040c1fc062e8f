package hik.pm.business.isapialarmhost.view.alarmhost;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * <p>
 * 自定义刷新控件
 */
public class MySwipeRefreshLayout extends SwipeRefreshLayout {

    public MySwipeRefreshLayout(Context context) {
        super(context);
    }

    public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While isRefreshing() returns true, every touch event is consumed here, so neither the children nor
        // the refresh gesture receive it.
        if (isRefreshing()) {
            //消费掉事件
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }
}
