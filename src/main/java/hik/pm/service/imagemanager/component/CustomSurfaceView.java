/*
 * Turns touch input into pan and zoom of a content rectangle and reports the result to a listener;
 * the view draws nothing itself. layoutRect mirrors the view bounds, and zoomRect is the scaled
 * content area in the same coordinates. zoomRect stays between 1x and 8x the layout size and is
 * clamped so it covers layoutRect. Each event first goes through double-tap detection, which
 * toggles between 1x and 8x around the tap point. Otherwise one finger drags zoomRect, and a
 * second finger switches to pinch scaling around the fingers' midpoint. Touches are handled only
 * while zoomListener is non-null, and every change hands it the same two rectangle objects.
 */
package hik.pm.service.imagemanager.component;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;

public class CustomSurfaceView extends SurfaceView {
    /**
     * Position of the first pointer at ACTION_DOWN, compared with the release position to decide
     * whether the gesture was a tap.
     */
    private float downX;
    private float downY;
    /**
     * Last position of the active pointer, so each MOVE pans by the delta since the previous event
     * rather than since the press.
     */
    private float lastTouchY = 0;
    private float lastTouchX = 0;
    /**
     * Focal point for the next zoom, as a fraction of zoomRect's width and height measured from
     * its left and top edges; 0.5 keeps the center fixed while resizing.
     */
    private float scaleRatioX = 1.0f;
    private float scaleRatioY = 1.0f;
    /**
     * Finger distance at the previous pinch event; each MOVE scales by the change from this value.
     */
    private float lastFingerSpacing = 0;
    /**
     * Zoom factor relative to layoutRect, kept from 1 to 8; the double tap compares it exactly
     * with 8.
     */
    private float currentScale = 1.0f;
    private GestureDetector gestureDetector;
    /**
     * 触屏模式
     */
    private TouchMode touchMode = TouchMode.NONE;
    /**
     * Id of the pointer that drives dragging; -1 until the first ACTION_DOWN.
     */
    private int activePointerId = -1;
    /**
     * Both rectangles are final and mutated in place, so the listener receives the same live
     * objects on every callback and sees them change afterwards.
     */
    private final CustomRect layoutRect = new CustomRect();
    private final CustomRect zoomRect = new CustomRect();
    private OnZoomListener zoomListener = null;


    public CustomSurfaceView(Context context) {
        super(context);
        initSurface();
    }

    public CustomSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSurface();
    }

    public CustomSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        initSurface();
    }

    /**
     * Called from every constructor so the surface is layered above the window content before the
     * view is attached.
     */
    public void initSurface() {
        setZOrderOnTop(true);
        setZOrderMediaOverlay(true);
    }

    /**
     * Returns false without a listener so the event can go to other handlers; when handleTap
     * consumes a double tap, handleTouch skips that event.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (null == this.zoomListener) {
            return false;
        }
        if (!handleTap(event)) {
            handleTouch(event);
        }
        return true;
    }

    /**
     * True means the next qualifying release counts as a first tap; false means a double tap is
     * armed.
     */
    private boolean readyForClick = true;

    /**
     * Returns true only when a release completes a double tap. Multi-pointer events are rejected
     * at once, so pinches never count as taps and never reach gestureDetector.
     */
    private boolean handleTap(MotionEvent event) {
        if (event.getPointerCount() != 1) {
            return false;
        }
        int action = event.getAction();
        if (null != gestureDetector) {
            gestureDetector.onTouchEvent(event);
        }
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                downX = event.getX(0);
                downY = event.getY(0);
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                float upX = event.getX(0);
                float upY = event.getY(0);
                float difX = upX - downX;
                float difY = upY - downY;
                // A release more than 30 px from the press on either axis is a drag, so it leaves
                // the tap state untouched.
                if (!isWithinTapSlop(difX, difY)) {
                    break;
                }
                // A first tap arms the double tap and falls through to return false, so
                // handleTouch still sees the release. The posted runnable rearms readyForClick
                // after 300 ms if no second tap came.
                if (readyForClick) {
                    readyForClick = false;
                    // wait for a second tap before becoming ready again
                    postDelayed(new ProcessSingleClick(), 300L);
                } else {
                    readyForClick = true;
                    // At exactly 8, a second tap zooms back to 1; any other scale, for example 2.5
                    // after a pinch, jumps to 8. The focal point is set before zoomTo so the
                    // tapped spot stays under the finger.
                    if (this.currentScale == 8) {
                        updateScaleCenterSingle(event);
                        zoomTo(1);
                    } else {
                        updateScaleCenterSingle(event);
                        zoomTo(8);
                    }
                    return true;
                }
            }
            break;
            default:
                break;
        }

        return false;
    }

    /**
     * Runs on the UI thread through postDelayed; if a second tap already reset the flag, it does
     * nothing.
     */
    class ProcessSingleClick implements Runnable {
        @Override
        public void run() {
            if (!readyForClick) {
                readyForClick = true;
            }
        }
    }

    /**
     * Drives the drag/scale state machine: the first finger starts dragging, a second finger
     * switches to scaling, and lifting one of two fingers returns to dragging.
     */
    private void handleTouch(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                touchMode = TouchMode.ZOOM_DRAG;
                if (event.getPointerCount() < 1) {
                    return;
                }
                activePointerId = event.getPointerId(0);
                if (activePointerId < 0) {
                    return;
                }
                // The no-argument getters read pointer index 0, the same pointer whose id was just
                // stored.
                lastTouchX = event.getX();
                lastTouchY = event.getY();
                break;
            }

            case MotionEvent.ACTION_UP: {
                // do nothing
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                onPointerUp(event);
                // Dragging resumes with the remaining finger, whose position onPointerUp already
                // stored as the new baseline.
                touchMode = TouchMode.ZOOM_DRAG;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (TouchMode.ZOOM_DRAG == touchMode) {
                    // The index is looked up by id on every move because indexes shift as fingers
                    // come and go, while an id stays fixed.
                    int pointerIndex = event.findPointerIndex(activePointerId);
                    if (pointerIndex < 0) {
                        return;
                    }
                    float x = event.getX(pointerIndex);
                    float y = event.getY(pointerIndex);
                    translateRect(lastTouchX, lastTouchY, x, y);
                    lastTouchX = x;
                    lastTouchY = y;
                } else if (TouchMode.ZOOM_SCALE == touchMode) {
                    if (event.getPointerCount() != 2) {
                        return;
                    }
                    float fingerSpacing = getFingerSpacing(event);
                    float dSpace = fingerSpacing - lastFingerSpacing;
                    // Scale changes by 0.003 per pixel of spacing change; spreading the fingers by
                    // 100 px at scale 2 gives 2.3.
                    float newScale = this.currentScale + dSpace * 0.003f;
                    lastFingerSpacing = fingerSpacing;
                    newScale = newScale < 1.0f ? 1.0f : newScale;
                    newScale = newScale > 8.0f ? 8.0f : newScale;
                    zoomTo(newScale);
                    // The focal ratio is recomputed against the zoomRect just produced, so the
                    // next step scales around the current midpoint.
                    updateScaleCenterPair(event);
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                // The spacing baseline is taken when the second finger lands, so the first pinch
                // move does not jump.
                lastFingerSpacing = getFingerSpacing(event);
                touchMode = TouchMode.ZOOM_SCALE;
                updateScaleCenterPair(event);

                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                // do nothing
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * layoutRect follows every layout pass, but zoomRect is reset to the bounds only when they
     * change, so the zoom survives a relayout at the same size.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        layoutRect.set(left, top, right, bottom);
        if (changed) {
            zoomRect.set(left, top, right, bottom);
        }
    }

    /**
     * Euclidean distance between the first two pointers, e.g. (0,0) and (30,40) give 50; it
     * returns 0 with fewer than two.
     */
    private float getFingerSpacing(MotionEvent event) {
        if (event.getPointerCount() < 2) {
            return 0;
        }
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Resizes from layoutRect, not from the current zoomRect, and shifts the origin so the focal
     * point keeps its relative spot. With layout 0,0,1000,500, zoomRect equal to it, ratios 0.5
     * and scale 2, the result is -500,-250,1500,750.
     */
    private void zoomTo(float newScale) {
        float newW = layoutRect.getWidth() * newScale;
        float newH = layoutRect.getHeight() * newScale;
        float newL = zoomRect.getLeft() - scaleRatioX * (newW - zoomRect.getWidth());
        float newT = zoomRect.getTop() - scaleRatioY * (newH - zoomRect.getHeight());
        float newR = newL + newW;
        float newB = newT + newH;
        zoomRect.set(newL, newT, newR, newB);
        clampRect(layoutRect, zoomRect);
        // currentScale changes only here, so a zoom made without a listener would not update the
        // stored scale.
        if (null != this.zoomListener) {
            this.currentScale = newScale;
            this.zoomListener.onRectChanged(layoutRect, zoomRect);
        }
    }

    /**
     * The midpoint is the sum halved. With zoomRect from -500 to 1500 and a midpoint x of 500, the
     * ratio is (500+500)/2000 = 0.5.
     */
    private void updateScaleCenterPair(MotionEvent event) {
        float centerX = event.getX(0) + event.getX(1);
        float centerY = event.getY(0) + event.getY(1);
        scaleRatioX = Math.abs(centerX / 2 - zoomRect.getLeft()) / zoomRect.getWidth();
        scaleRatioY = Math.abs(centerY / 2 - zoomRect.getTop()) / zoomRect.getHeight();
    }

    private void updateScaleCenterSingle(MotionEvent event) {
        float centerX = event.getX(0);
        float centerY = event.getY(0);
        scaleRatioX = Math.abs(centerX - zoomRect.getLeft()) / zoomRect.getWidth();
        scaleRatioY = Math.abs(centerY - zoomRect.getTop()) / zoomRect.getHeight();
    }

    /**
     * Moves all four edges by the same delta, so the size is unchanged; clampRect then stops the
     * pan at the layout edges.
     */
    private void translateRect(float fromX, float fromY, float toX, float toY) {
        float tx = toX - fromX;
        float ty = toY - fromY;

        float oldL = zoomRect.getLeft();
        float newL = oldL + tx;
        float oldT = zoomRect.getTop();
        float newT = oldT + ty;
        float oldR = zoomRect.getRight();
        float newR = oldR + tx;
        float oldB = zoomRect.getBottom();
        float newB = oldB + ty;

        zoomRect.set(newL, newT, newR, newB);
        clampRect(layoutRect, zoomRect);
        if (null != this.zoomListener) {
            this.zoomListener.onRectChanged(layoutRect, zoomRect);
        }
    }

    /**
     * Decodes the index of the lifted pointer from the action bits and takes the other of the
     * first two as the survivor. Its position becomes the drag baseline so the next move does not
     * jump.
     */
    private void onPointerUp(MotionEvent event) {
        int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >>
                MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        int pointerId = event.getPointerId(pointerIndex);
        int newIndex = pointerIndex == 0 ? 1 : 0;
        lastTouchX = event.getX(newIndex);
        lastTouchY = event.getY(newIndex);
        // The active id changes only if the lifted finger was the one driving the drag.
        if (pointerId == activePointerId) {
            activePointerId = event.getPointerId(newIndex);
        }
    }

    /**
     * Pushes zoomRect back, keeping its size, so its edges lie outside or on layoutRect's.
     * Dragging zoomRect -500..1500 by +700 gives 200..2200, which is clamped to 0..2000.
     */
    private void clampRect(CustomRect layoutRect, CustomRect zoomRect) {
        float layoutRectL = layoutRect.getLeft();
        float layoutRectT = layoutRect.getTop();
        float layoutRectR = layoutRect.getRight();
        float layoutRectB = layoutRect.getBottom();

        float newL = zoomRect.getLeft();
        float newT = zoomRect.getTop();
        float newR = zoomRect.getRight();
        float newB = zoomRect.getBottom();
        float newW = zoomRect.getWidth();
        float newH = zoomRect.getHeight();

        // Left and top are fixed first and then right and bottom. If zoomRect were narrower than
        // the layout, the right and bottom edges would win.
        newL = newL > layoutRectL ? layoutRectL : newL;
        newR = newL + newW;

        newT = newT > layoutRectT ? layoutRectT : newT;
        newB = newT + newH;


        if (newR < layoutRectR) {
            newR = layoutRectR;
            newL = newR - newW;
        }
        if (newB < layoutRectB) {
            newB = layoutRectB;
            newT = newB - newH;
        }
        Log.i("move", "scale 1 move: " + " newL: " + newL + " newT: " + newT + " newR: " + newR + " newB: " + newB);
        zoomRect.set(newL, newT, newR, newB);
    }

    /**
     * The slop is a 30 px box, not a circle: dx 20 and dy 25 is a tap, dx 31 is not.
     */
    private boolean isWithinTapSlop(float dx, float dy) {
        if (Math.abs(dx) > 30 || Math.abs(dy) > 30) {
            return false;
        }
        return true;
    }


    /**
     * Receives the view bounds and the zoomed content area after every pan or zoom, always as the
     * same two mutable instances.
     */
    public interface OnZoomListener {
        void onRectChanged(CustomRect layoutRect, CustomRect zoomRect);
    }

    /**
     * 触摸模式
     */
    private enum TouchMode {
        /**
         * NONE is only the initial value; ACTION_DOWN sets ZOOM_DRAG and a second finger sets
         * ZOOM_SCALE.
         */
        NONE, ZOOM_DRAG, ZOOM_SCALE;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

    }

    public void setGestureDetector(GestureDetector detector) {
        this.gestureDetector = detector;
    }

    @Override
    public void setOnDragListener(View.OnDragListener l) {
        super.setOnDragListener(l);
    }

    /**
     * A rectangle in float coordinates: the view's layout and its zoomed area.
     */
    public static class CustomRect {
        private float left;
        private float top;
        private float right;
        private float bottom;

        public void set(float left, float top, float right, float bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }

        public float getLeft() {
            return left;
        }

        public float getTop() {
            return top;
        }

        public float getRight() {
            return right;
        }

        public float getBottom() {
            return bottom;
        }

        /**
         * Width and height come from the edges, so they can be negative if set() received
         * unordered values.
         */
        public float getWidth() {
            return right - left;
        }

        public float getHeight() {
            return bottom - top;
        }
    }
}
