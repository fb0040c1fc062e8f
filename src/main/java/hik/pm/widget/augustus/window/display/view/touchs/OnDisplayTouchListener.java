/*
 * Callback contract for gestures on a display window: taps, press, raw touch down/up, a scroll
 * result and zoom rectangles with their magnification.
 */
package hik.pm.widget.augustus.window.display.view.touchs;

import android.graphics.RectF;
import android.view.MotionEvent;

public interface OnDisplayTouchListener {

    /**
     * 手势点击
     */
    void onGestureSingleClick();

    /**
     * 手势双击时回调
     */
    void onGestureDoubleClick();

    /**
     * 手势按下时回调
     */
    void onGestureDown();

    /**
     * Raw touch events, alongside the recognized gestures above.
     */
    void onTouchDown(MotionEvent e);

    void onTouchUp(MotionEvent e);

    /**
     * 滑动回调
     */
    void onScroll(int direction);

    /**
     * scale-->放大比例
     */
    void onZoom(RectF baseRect, RectF currentRect, float scale);

}
