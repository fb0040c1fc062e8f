/*
 * Adapts display touch callbacks to a play controller: double click, gesture down and zoom are
 * forwarded, while single click, scroll and raw touch down/up are ignored.
 */
package hik.pm.widget.augustus.window.display.view.touchs;

import android.graphics.RectF;
import android.view.MotionEvent;

import hik.pm.widget.augustus.window.display.inter.IBasePlayController;

public class DefaultDisplayTounchDetector<CTRL extends IBasePlayController> implements OnDisplayTouchListener {

    private CTRL controller;

    @Override
    public void onScroll(int distance) {
    }

    @Override
    public void onGestureSingleClick() {
    }

    @Override
    public void onGestureDoubleClick() {
        controller.handleDoubleClick();
    }

    @Override
    public void onGestureDown() {
        controller.handleGestureDown();
    }

    @Override
    public void onZoom(RectF baseRect, RectF currentRect, float scale) {
        // Only the two rectangles are forwarded; the scale argument is dropped.
        controller.handleZoom(baseRect, currentRect);
    }

    @Override
    public void onTouchDown(MotionEvent event) {

    }

    @Override
    public void onTouchUp(MotionEvent event) {

    }
}
