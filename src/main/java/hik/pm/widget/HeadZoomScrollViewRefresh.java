/*
 * A ScrollView that stretches a header when the user pulls down, then springs it back and can
 * report a refresh. The header is the first child of the first child. Its rest height is captured
 * on the first layout. On a pull, move events change the header height through its layout params,
 * scaling by half the finger travel, and report progress between 0 and 1. On release the code
 * decides whether to call onRefresh and starts ScalingRunnable, which shrinks the header back over
 * 180 ms. The pointer fields are shared between the intercept and touch handlers and are cleared
 * by resetPointers at the end of each gesture.
 */
package hik.pm.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.ScrollView;

/**
 * ScrollView 下拉放大效果
 */
public class HeadZoomScrollViewRefresh extends ScrollView {

    /**
     * Scale at release above which onRefresh fires, e.g. a 500 px header released at 800 px has
     * scale 1.6 and triggers it.
     */
    private final float releaseThreshold = 1.5f;
    private ScrollViewListener scrollViewListener;
    private int headHeight;
    private int screenHeight;
    private View contentView;
    /**
     * Floor for the header scale during the pull and the target of the spring-back; the
     * interpolator below maps 0 to 0 and 1 to 1 only because this is 1.0.
     */
    private static float minScale = 1.0f;
    /**
     * Ease-out curve (t-1)^5 + 1: 0 at the start, about 0.969 halfway, 1 at the end, and above 1
     * once t passes 1.
     */
    private static final Interpolator scaleInterpolator = new Interpolator() {
        @Override
        public float getInterpolation(float t) {
            t -= 1.0f;
            return t * t * t * t * t + minScale;
        }
    };
    private float pullDistance = 0;

    /**
     * A value of -1 means "not set yet"; resetPointers restores these fields at the end of each
     * gesture.
     */
    int activePointerId = MotionEvent.INVALID_POINTER_ID;
    float lastY = -1;
    float scaleRatio = -1;
    float maxScale = -1;
    private ScalingRunnable scalingRunnable = new ScalingRunnable();
    private boolean scrollable = true;
    private boolean configurable = true;
    private boolean zoomable = true;
    private OnRefreshListener refreshListener;

    public HeadZoomScrollViewRefresh(Context context) {
        this(context, null);
    }

    public HeadZoomScrollViewRefresh(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    // 滑动监听
    public interface ScrollViewListener {
    }

    public HeadZoomScrollViewRefresh(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The context is cast to Activity on the next line, so this view can only be created with
        // an Activity context.
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;


        // Runs after the first layout, when getHeight is known, and makes the content 2 px taller
        // than the ScrollView, so it always overflows the viewport.
        post(new Runnable() {
            @Override
            public void run() {
                int height = getHeight();
                View v = getChildAt(0);
                if (null != v) {
                    v.setMinimumHeight(height + 2);
                }
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Turns off the platform overscroll effect, so the header stretch is what shows when the
        // user pulls down at the top.
        setOverScrollMode(OVER_SCROLL_NEVER);

        // onLayout and the touch handlers use contentView without null checks, so the layout must
        // give this view a ViewGroup child that has at least one child.
        if (getChildAt(0) != null && getChildAt(0) instanceof ViewGroup) {
            if (contentView == null) {
                ViewGroup vv = (ViewGroup) getChildAt(0);
                if (vv.getChildCount() > 0) {
                    contentView = vv.getChildAt(0);
                }
            }
        }
    }

    /**
     * 设置是否可以放大
     * @param zoomable 放大
     */
    public void setZoomable(boolean zoomable) {
        // Takes effect only while configurable is set; with zoomable false, every touch goes to
        // plain ScrollView handling.
        if (configurable) {
            this.zoomable = zoomable;
        }
    }

    public void setScrollable(boolean scrollable) {
        if (configurable) {
            this.scrollable = scrollable;
        }
    }

    /**
     * 固定高度
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Recorded once, from the first layout that gives a non-zero height, so later stretched
        // heights never replace the rest height.
        if (headHeight == 0) {
            headHeight = contentView.getHeight();
        }
    }

    private void resetPointers() {
        activePointerId = MotionEvent.INVALID_POINTER_ID;
        lastY = -1;
        maxScale = -1;
        scaleRatio = -1;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!zoomable) {
            return super.onInterceptTouchEvent(ev);
        }

        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                final int index = ev.getActionIndex();
                activePointerId = ev.getPointerId(index);
                // Upper bound for the stretch, e.g. a 2000 px screen and a 500 px header allow a
                // scale of 4.
                maxScale = (float) screenHeight / headHeight;
                return super.onInterceptTouchEvent(ev);
            case MotionEvent.ACTION_POINTER_DOWN:
                activePointerId = ev.getPointerId(ev.getActionIndex());
                return super.onInterceptTouchEvent(ev);
            case MotionEvent.ACTION_POINTER_UP:
                handlePointerUp(ev);
                return super.onInterceptTouchEvent(ev);
            case MotionEvent.ACTION_UP: // fall through
            case MotionEvent.ACTION_CANCEL:
                resetPointers();
                return super.onInterceptTouchEvent(ev);
            default:
                return super.onInterceptTouchEvent(ev);
        }

    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!zoomable) {
            return super.onTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch freezes a running spring-back where it is, and the ratio below is
                // then read from the header's current bottom.
                if (!scalingRunnable.finished) {
                    scalingRunnable.stop();
                }
                lastY = e.getY();
                activePointerId = e.getPointerId(0);
                maxScale = (float) screenHeight / (float) headHeight;
                // Starting scale of this gesture, e.g. bottom 500 over a 500 px rest height gives
                // 1.0.
                scaleRatio = (float) contentView.getBottom() / (float) headHeight;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                final int index = e.getActionIndex();
                lastY = e.getY(index);
                activePointerId = e.getPointerId(index);
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture never calls onRefresh; it springs back and reports zero
                // progress.
                resetPointers();
                animateBack();
                if (null != refreshListener) {
                    refreshListener.onPulling(0);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                handlePointerUp(e);
                // handlePointerUp may have switched the active pointer, so lastY is read again
                // from that pointer to avoid a jump in the next move.
                int yIndex = e.findPointerIndex(activePointerId);
                lastY = e.getY(yIndex);
                break;
            case MotionEvent.ACTION_MOVE:
                int activeIndex = e.findPointerIndex(activePointerId);
                if (activeIndex == -1) {
                    break;
                }
                if (lastY == -1) {
                    lastY = e.getY(activeIndex);
                }
                // Stretching runs only while the header's bottom, in its parent's coordinates, is
                // at least its rest height.
                if (contentView.getBottom() >= headHeight) {
                    ViewGroup.LayoutParams lp = contentView.getLayoutParams();
                    // Half damping: bottom 500, rest 500, scale 1.0 and a 100 px finger move give
                    // curY 600, real ratio 1.2, delta 0.1 and target 1.1, i.e. a 550 px header.
                    float curY = contentView.getBottom() + (e.getY(activeIndex) - lastY);
                    float realScaleRatio = (curY / (float) headHeight);
                    float deltaScale = (realScaleRatio - scaleRatio) / 2.0f;
                    float targetScaleRatio = deltaScale + scaleRatio;
                    // At rest scale, an upward move is not a stretch; it falls through to keep the
                    // header at rest height and lets the ScrollView scroll.
                    boolean scale = scaleRatio > 1.0 || targetScaleRatio >= scaleRatio;
                    if (scale) {
                        // Clamped between 1 and maxScale; the new height is applied only while it
                        // stays below the screen height.
                        scaleRatio = Math.min(Math.max(targetScaleRatio, minScale), maxScale);
                        lp.height = (int) ((float) headHeight * scaleRatio);
                        if (lp.height < screenHeight) {
                            contentView.setLayoutParams(lp);
                        }
                        lastY = e.getY(activeIndex);
                        getRatioscale();
                        // Returns early after the progress report, but still passes the event on
                        // to the ScrollView.
                        return super.onTouchEvent(e);
                    }
                    // Holds the header exactly at its rest height and reports a progress of 0.
                    lp.height = headHeight;
                    contentView.setLayoutParams(lp);
                    getRatioscale();
                } else {
                    lastY = e.getY(activeIndex);
                }
                break;
            case MotionEvent.ACTION_UP:

                // Only a header stretched past its rest height can trigger refresh; onPulling(1)
                // is sent before onRefresh, otherwise onPulling(0).
                if (contentView.getBottom() > headHeight) {
                    if (null != refreshListener) {
                        if (scaleRatio > releaseThreshold) {
                            refreshListener.onPulling(1);
                            refreshListener.onRefresh();
                        } else {
                            refreshListener.onPulling(0);
                        }
                    }
                }
                // Pointer state is cleared first; animateBack reads only the header bottom, so
                // this order does not affect the spring-back.
                resetPointers();
                animateBack();
                Log.i("放大距离", "什么时候开始执行");
                break;
        }
        return super.onTouchEvent(e);
    }

    /**
     * 回调下拉进度
     */
    private void getRatioscale() {
        // Progress is the stretch beyond rest, capped at 1, e.g. scale 1.3 gives 0.3 and scale 2.4
        // gives 1.
        float ratioscale = scaleRatio - 1.0f;
        if (ratioscale > 1) {
            ratioscale = 1;
        }
        if (null != refreshListener) {
            refreshListener.onPulling(ratioscale);
        }
    }

    private void handlePointerUp(MotionEvent ev) {
        // Index of the pointer going up, taken from the action bits; if it was the tracked
        // pointer, tracking moves to index 1 when index 0 lifts, otherwise to index 0, and lastY
        // restarts from that pointer.
        final int pointerIndex = (ev.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >>
                MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        final int pointerId = ev.getPointerId(pointerIndex);
        if (pointerId == activePointerId) {
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            lastY = ev.getY(newPointerIndex);
            activePointerId = ev.getPointerId(newPointerIndex);
        }
    }

    private void animateBack() {
        if (contentView.getBottom() >= headHeight) {
            // Starts the spring-back only when the header is at or above rest height, with a fixed
            // 180 ms duration.
            scalingRunnable.start(180);
        }
    }

    public void setOnRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    /**
     * Inner class so that post and contentView refer to the enclosing scroll view; it reposts
     * itself until the header is back at rest height.
     */
    class ScalingRunnable implements Runnable {

        boolean finished;
        long duration;
        long startTime;
        float startScale;


        ScalingRunnable() {
            finished = true;
        }

        public void stop() {
            finished = true;
        }

        public void start(long duration) {

            // Start and elapsed time both use the uptime clock, so the 180 ms is counted
            // in that clock.
            startTime = SystemClock.uptimeMillis();
            this.duration = duration;
            // The spring-back starts from the header's current stretch, read from its bottom edge.
            startScale = (float) contentView.getBottom() / (float) headHeight;
            finished = false;
            post(this);
        }

        @Override
        public void run() {
            if (!finished) {
                // When the header is not stretched, nothing is resized and no further run is
                // posted.
                if (startScale > 1f) {
                    float t = (float) SystemClock.uptimeMillis() - startTime;
                    t /= duration;
                    // Interpolates from startScale down to 1, e.g. startScale 1.6 at 90 ms of 180
                    // gives 1.6 - 0.6 * 0.969, about 1.019.
                    float val = startScale - (startScale - minScale) * scaleInterpolator.getInterpolation(t);
                    ViewGroup.LayoutParams lp = contentView.getLayoutParams();
                    // Past the full duration the curve exceeds 1, so val drops to 1 or below; the
                    // height then snaps exactly to rest and the loop ends.
                    if (val <= minScale) {
                        finished = true;
                        lp.height = headHeight;
                    } else {
                        lp.height = (int) ((float) headHeight * val);
                    }
                    contentView.setLayoutParams(lp);
                    // Reposted even on the last step; that final run sees finished and returns
                    // without changes.
                    post(this);
                }
            }
        }

    }

    public interface OnRefreshListener {
        void onRefresh();

        void onPulling(float pullProgress);
    }
}
