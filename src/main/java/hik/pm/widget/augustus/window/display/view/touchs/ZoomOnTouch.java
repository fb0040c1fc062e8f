/*
 * Pinch-zoom and drag for a view, tracked as a current rectangle over a base rectangle equal to
 * the view's layout bounds. Each event goes first to a GestureDetector for double-tap and
 * confirmed single-tap handling. Unconsumed events reach handleTouch, which moves the rectangle in
 * ZOOM_DRAG mode and resizes it in ZOOM_SCALE mode. Every change is clamped so the current
 * rectangle covers the base one, and it is reported through onEnlargeChanged with the scale. A
 * change in layout bounds resets the zoom.
 */
package hik.pm.widget.augustus.window.display.view.touchs;

import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class ZoomOnTouch extends BaseOnTouch implements View.OnLayoutChangeListener {

    public interface OnEnlargeListener {

        /**
         * @param baseRect   缩放/平移 参考值
         * @param currentRect 当前移动的值
         * @param scale       放大倍数
         */
        void onEnlargeChanged(RectF baseRect, RectF currentRect, float scale);

        void onEnlargeClick();

        /**
         * 单击
         */
        void onSingleTap(MotionEvent e);
    }

    private enum TouchMode {
        ZOOM_DRAG,
        ZOOM_SCALE
    }

    /**
     * With this single-argument constructor, the detector also uses this object for double-tap
     * callbacks, because SimpleOnGestureListener implements OnDoubleTapListener.
     */
    private final GestureDetector gestureDetector = new GestureDetector(this);

    private OnEnlargeListener enlargeListener = null;

    private TouchMode touchMode = TouchMode.ZOOM_DRAG;

    private int pointerId = -1;
    private float lastX = 0;
    private float lastY = 0;
    private float lastSpan = 0;
    /**
     * 1 means unzoomed; setScale keeps the stored value between 1 and 8.
     */
    private float scale = 1f;

    /**
     * Where the pinch midpoint sits across the current rectangle, as a fraction of its width and
     * height. At 1, growth extends left and up with the right and bottom edges fixed; at 0, the
     * left and top edges stay fixed.
     */
    private float pivotXRatio = 1f, pivotYRatio = 1f;

    private final RectF baseRect = new RectF();
    private final RectF currentRect = new RectF();

    public ZoomOnTouch(View pView) {
        super(pView);
        pView.addOnLayoutChangeListener(this);
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only a real change of bounds resets; a layout pass with the same bounds keeps the
        // current zoom.
        if (oldLeft != left || oldTop != top || oldRight != right || oldBottom != bottom) {
            baseRect.set(left, top, right, bottom);
            resetZoom();
        }
    }

    public boolean onTouchEvent(MotionEvent event) {
        // Events the detector consumes, such as the second tap's release, skip handleTouch.
        if (!gestureDetector.onTouchEvent(event)) {
            handleTouch(event);
        }
        return true;
    }

    private void handleTouch(MotionEvent event) {
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Each new gesture starts as a drag, anchored on the first pointer's id and
                // position.
                touchMode = TouchMode.ZOOM_DRAG;
                if (event.getPointerCount() < 1) {
                    return;
                }
                pointerId = event.getPointerId(0);
                if (pointerId < 0) {
                    return;
                }
                lastX = event.getX();
                lastY = event.getY();
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger switches to scaling, with the span and pivot measured at that
                // moment as the baseline.
                lastSpan = calculateSpan(event);
                touchMode = TouchMode.ZOOM_SCALE;
                updatePivot(event);
                break;

            case MotionEvent.ACTION_POINTER_UP:
                // The remaining finger becomes the drag anchor at its current position, so the
                // rectangle does not jump when dragging resumes.
                handlePointerUp(event);
                touchMode = TouchMode.ZOOM_DRAG;
                break;

            case MotionEvent.ACTION_MOVE:
                if (TouchMode.ZOOM_DRAG == touchMode) {
                    if (pointerId < 0) {
                        pointerId = event.getPointerId(0);
                    }
                    int pointerIndex = event.findPointerIndex(pointerId);
                    if (pointerIndex < 0) {
                        return;
                    }
                    //move
                    float x = event.getX(pointerIndex);
                    float y = event.getY(pointerIndex);
                    translateRect(lastX, lastY, x, y);
                    lastX = x;
                    lastY = y;

                } else if (TouchMode.ZOOM_SCALE == touchMode) {
                    if (event.getPointerCount() != 2) {
                        return;
                    }
                    float span = calculateSpan(event);
                    // Span change is damped: fingers moving apart from 300 to 400 px add 100 *
                    // 0.003 = 0.3, taking the scale from 1.0 to 1.3.
                    float scaleChanged = (span - lastSpan) * 0.003f;
                    scale += scaleChanged;
                    lastSpan = span;
                    setScale(scale);
                    updatePivot(event);
                }
                return;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Holds the scale at 1 or more before the click check.
                if (scale < 1) {
                    scale = 1f;
                }
                // A release reports a click only when unzoomed; at a higher scale, only a double
                // tap reports it (see onDoubleTapEvent).
                notifyEnlargeClick(event);
                break;
        }
    }

    private void notifyEnlargeClick(MotionEvent event) {
        if (null != enlargeListener && scale <= 1) {
            enlargeListener.onEnlargeClick();
        }
    }

    private float calculateSpan(MotionEvent event) {
        // With fewer than two pointers there is no span, and 0 is returned.
        if (event.getPointerCount() < 2) {
            return 0;
        }
        // Distance between pointers 0 and 1: (0,0) and (300,400) give 500.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    private void setScale(float scale) {
        if (scale < 1f) {
            scale = 1f;
        }

        if (scale > 8f) {
            scale = 8f;
        }

        float w = baseRect.width() * scale;
        float h = baseRect.height() * scale;
        // The added size is split by the pivot: base and current 1000 wide at left 0, scale 1.5
        // and pivot 0.5 give w = 1500 and l = 0 - 0.5 * 500 = -250, so the rectangle grows evenly
        // about its middle.
        float l = currentRect.left - pivotXRatio * (w - currentRect.width());
        float t = currentRect.top - pivotYRatio * (h - currentRect.height());
        currentRect.set(l, t, l + w, t + h);
        clampRect(baseRect, currentRect);
        this.scale = scale;
        if (null != enlargeListener) {
            enlargeListener.onEnlargeChanged(baseRect, currentRect, this.scale);
        }
    }

    private void updatePivot(MotionEvent event) {
        // Sums of the first two pointers, halved below to give the midpoint. Callers reach this
        // only with at least two pointers: on a second pointer going down, or on a move with
        // exactly two.
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        // Midpoint x 750 over a current rectangle with left -250 and width 1500 gives |750 + 250|
        // / 1500 ≈ 0.67.
        pivotXRatio = Math.abs(x / 2 - currentRect.left) / currentRect.width();
        pivotYRatio = Math.abs(y / 2 - currentRect.top) / currentRect.height();
    }

    private void handlePointerUp(MotionEvent event) {
        // Index of the pointer being lifted, taken from the action's pointer-index bits.
        int actionIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        int pointerDeactivated = event.getPointerId(actionIndex);
        // Picks index 1 when index 0 lifts, otherwise index 0.
        int pointerIndex = actionIndex == 0 ? 1 : 0;
        lastX = event.getX(pointerIndex);
        lastY = event.getY(pointerIndex);
        if (pointerDeactivated == pointerId) {
            pointerId = event.getPointerId(pointerIndex);
        }
    }

    private void clampRect(RectF theBaseRect, RectF theCurrentRect) {
        float newL = theBaseRect.left;
        float newT = theBaseRect.top;
        float newR = theBaseRect.right;
        float newB = theBaseRect.bottom;
        float l = theCurrentRect.left;
        float t = theCurrentRect.top;
        float r;
        float b;
        float w = theCurrentRect.width();
        float h = theCurrentRect.height();
        // The left and top edges may not move inside the base, and the right and bottom edges may
        // not end short of it. With base 0..1000 and a current rectangle at left -700 and width
        // 1500, r = 800 < 1000, so it shifts to -500..1000.
        l = l > newL ? newL : l;
        t = t > newT ? newT : t;
        r = l + w;
        b = t + h;
        if (r < newR) {
            l = newR - w;
            r = newR;
        }
        if (b < newB) {
            t = newB - h;
            b = newB;
        }
        theCurrentRect.set(l, t, r, b);
    }

    private void translateRect(float lastX, float lastY, float moveX, float moveY) {
        // Adds the finger's movement to all four edges, so the size is kept before clamping.
        float mX = moveX - lastX;
        float mY = moveY - lastY;
        float l = currentRect.left;
        float t = currentRect.top;
        float r = currentRect.right;
        float b = currentRect.bottom;
        l += mX;
        t += mY;
        r += mX;
        b += mY;
        currentRect.set(l, t, r, b);
        clampRect(baseRect, currentRect);
        if (null != enlargeListener) {
            enlargeListener.onEnlargeChanged(baseRect, currentRect, scale);
        }
    }

    public void setEnlargeListener(OnEnlargeListener pEnlargeListener) {
        this.enlargeListener = pEnlargeListener;
    }

    public void resetZoom() {
        // Returns to unzoomed: the current rectangle equals the base, the scale is 1 and the
        // pivots are back at their starting values.
        currentRect.set(baseRect.left, baseRect.top, baseRect.right, baseRect.bottom);

        lastX = 0;
        lastY = 0;
        lastSpan = 0;
        pivotXRatio = 1f;
        pivotYRatio = 1f;
        scale = 1f;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent ev) {
        // Reported on the release of the second tap. Consuming it keeps that up event away from
        // the raw handler. At scale 1 the first tap's release has already reported the click.
        if ((ev.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
            if (null != enlargeListener && scale > 1) {
                enlargeListener.onEnlargeClick();
            }
            return true;
        }
        // Other parts of the second tap get false from the superclass, so they still reach
        // handleTouch.
        return super.onDoubleTapEvent(ev);
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // Called only when the detector has ruled out a following second tap.
        if (null != enlargeListener) {
            enlargeListener.onSingleTap(e);
        }
        return true;
    }
}
