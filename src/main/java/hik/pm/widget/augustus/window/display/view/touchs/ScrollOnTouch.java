/*
 * Detects a swipe on a view and reports its distance once the finger lifts. Events go to a
 * GestureDetectorCompat driven by a PlayerGestureListener that calls back into this object.
 * onScroll stores the latest distance, and when the detector does not consume an up or cancel
 * event, dispatchScrollEnd delivers that stored value to the listener and clears it.
 */
package hik.pm.widget.augustus.window.display.view.touchs;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;

public class ScrollOnTouch extends BaseOnTouch implements PlayerGestureListener.VideoGestureListener {
    // 手势监听
    private GestureDetectorCompat gestureDetector;
    /**
     * Holds the latest distance from PlayerGestureListener until the touch stream ends.
     */
    private int scrollDistance = 0;

    public interface OnScrollActionListener {
        void onScroll(int direction);
    }

    public void setScrollActionListener(OnScrollActionListener scrollActionListener) {
        this.scrollListener = scrollActionListener;
    }

    private OnScrollActionListener scrollListener;

    public ScrollOnTouch(View pView) {
        super(pView);
        gestureDetector = new GestureDetectorCompat(pView.getContext(), new PlayerGestureListener(pView.getContext(), this));
    }

    /**
     * Always returns true so the caller keeps delivering the rest of the stream.
     */
    public boolean onTouch(MotionEvent event) {
        // 手势未消耗时处理滑动结束
        if (!gestureDetector.onTouchEvent(event)) {
            dispatchScrollEnd(event);
        }
        return true;
    }

    /**
     * 手势分发滑动停止，回调接口
     */
    private void dispatchScrollEnd(MotionEvent event) {
        int pointerAction = event.getAction() & MotionEvent.ACTION_MASK;
        if (pointerAction == MotionEvent.ACTION_UP || pointerAction == MotionEvent.ACTION_CANCEL) {
            // A zero distance is not reported. The reset below runs on every up or cancel, even
            // with no listener, so one gesture's distance never carries into the next.
            if (scrollListener != null && scrollDistance != 0) {
                scrollListener.onScroll(scrollDistance);
            }
            scrollDistance = 0;
        }
    }

    @Override
    public void onScroll(int distance) {
        // Overwrites rather than adds, so the value delivered at the end is the last one reported.
        scrollDistance = distance;
    }

    @Override
    public void onGestureSingleClick() {
        Log.d("ScrollOnTouch", "onGestureSingleClick");
    }

    @Override
    public void onGestureDoubleClick() {
        Log.d("ScrollOnTouch", "onGestureDoubleClick");
    }

    @Override
    public void onGestureDown() {
        Log.d("ScrollOnTouch", "onGestureDown");
    }
}
