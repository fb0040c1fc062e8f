/*
 * Swipe-to-refresh container that hands horizontal drags to its children and swallows every touch
 * while a refresh runs. onInterceptTouchEvent remembers where a gesture went down. Once a move is
 * more horizontal than vertical beyond the slop, it flags the gesture and stops intercepting until
 * the next down, up or cancel; other gestures go on to the normal pull-to-refresh handling.
 */
package hik.pm.business.augustus.video.main.nvr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class MySwipeRefreshLayout extends SwipeRefreshLayout {

    private boolean isHorizontalDrag;
    /**
     * Scaled touch slop in pixels from ViewConfiguration, read once in each constructor.
     */
    private final int touchSlop;
    private float downY;
    private float downX;

    public MySwipeRefreshLayout(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();// 系统所能识别的最小距离.
    }

    public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();// 系统所能识别的最小距离.
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While isRefreshing() returns true, the event is consumed here and neither this layout nor its
        // children see it.
        if (isRefreshing()) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                downY = ev.getY();
                downX = ev.getX();
                isHorizontalDrag = false;// 首先要把事件消费标识设为false,因为对这个动作的处理一开始我们是不能判断的,只有在move的时候可以判断
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (isHorizontalDrag) {// 如果是横向拖动,那么直接让子控件消化事件
                    return false;
                }
                // 当滑动手势时
                float curY = ev.getY();
                float dy = Math.abs(curY - downY);// 我们拿到竖直移动的距离dy
                float curX = ev.getX();
                float dx = Math.abs(curX - downX);// 我们拿到水平移动的距离dx
                // With a slop of 8, dx 12 and dy 5 mark a horizontal drag, while dx 12 and dy 15,
                // or dx 6 and dy 2, go on to super. A small sideways jitter therefore does not
                // lock the gesture.
                if (dx > touchSlop && dx > dy) {// 当dx大于系统定义的最小距离则算上,并且dx大于dy,那么这个手势就算是横向拖动,标记
                    isHorizontalDrag = true;
                    return false;// 表示这个事件我们不处理,交给子控件去处理该事件.
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                isHorizontalDrag = false;// 手势结束,重新把值设为false.
                break;
            }
            case MotionEvent.ACTION_UP: {
                isHorizontalDrag = false;
                break;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
