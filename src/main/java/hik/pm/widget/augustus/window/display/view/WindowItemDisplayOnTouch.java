/*
 * Routes touch events for one display window to the zoom, scroll and click handling according to
 * the work mode, and reports the results to an OnDisplayTouchListener. Second-finger down and up
 * events reach click, zoom and scroll handling in every mode except NONE. Other events go only to
 * zoom in ZOOM mode, or to click and scroll in NORMAL mode. A clickEnabled flag, cleared again by
 * a 300 ms delayed post on a main-looper Handler, makes a second ACTION_DOWN inside that window
 * report onGestureSingleClick. The listener may be unset, so every callback is null-checked.
 */
package hik.pm.widget.augustus.window.display.view;

import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;

import hik.pm.widget.augustus.window.display.enums.WINDOW_EVENT_TYPE;
import hik.pm.widget.augustus.window.display.view.touchs.OnDisplayTouchListener;
import hik.pm.widget.augustus.window.display.view.touchs.PTZOnTouch;
import hik.pm.widget.augustus.window.display.view.touchs.ScrollOnTouch;
import hik.pm.widget.augustus.window.display.view.touchs.ZoomOnTouch;

/**
 * 手势触摸
 *
 */
class WindowItemDisplayOnTouch {

    private final AugustusWindowDisplay display;
    private final PTZOnTouch ptzOnTouch;
    private final ZoomOnTouch zoomOnTouch;
    private final ScrollOnTouch scrollOnTouch;
    //为false时表示300ms内已有一次按下
    private boolean clickEnabled = true;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnDisplayTouchListener touchListener;

    WindowItemDisplayOnTouch(AugustusWindowDisplay windowDisplay) {
        display = windowDisplay;
        ptzOnTouch = new PTZOnTouch(windowDisplay);
        zoomOnTouch = new ZoomOnTouch(windowDisplay);
        scrollOnTouch = new ScrollOnTouch(windowDisplay);
        initListeners();
    }

    private void initListeners() {
        ptzOnTouch.setArrowActionListener(new PTZOnTouch.OnArrowActionListener() {
        });
        zoomOnTouch.setEnlargeListener(new ZoomOnTouch.OnEnlargeListener() {
            @Override
            public void onEnlargeChanged(RectF oldArea, RectF newArea, float scale) {
                //放大缩小变换
                if (touchListener != null) {
                    touchListener.onZoom(oldArea, newArea, scale);
                }
            }

            @Override
            public void onEnlargeClick() {
                // The listener is told about the gesture before the zoom is reset.
                if (touchListener != null) {
                    touchListener.onGestureDown();
                }
                resetZoom();
            }

            @Override
            public void onSingleTap(MotionEvent event) {
                if (touchListener != null) {
                    touchListener.onTouchUp(event);
                }
            }
        });
        scrollOnTouch.setScrollActionListener(new ScrollOnTouch.OnScrollActionListener() {
            @Override
            public void onScroll(int yDiff) {
                if (touchListener != null) {
                    touchListener.onScroll(yDiff);
                }
            }
        });
    }

    /**
     * 触摸实现方式
     */
    boolean dispatchTouch(WINDOW_EVENT_TYPE workMode, MotionEvent event) {
        // Masking removes the pointer-index bits, so secondary-finger down and up events compare
        // equal to ACTION_POINTER_DOWN and ACTION_POINTER_UP.
        final int actionMasked = event.getAction() & MotionEvent.ACTION_MASK;
        switch (actionMasked) {
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                if (workMode != WINDOW_EVENT_TYPE.NONE) {
                    handleClick(workMode, event);
                    onZoomTouch(event);
                    onScrollTouch(event);
                    notifyTouch(event);
                }
                // Pointer events are always reported as consumed, even in NONE mode where they are
                // otherwise ignored.
                return true;
            default:
        }
        switch (workMode) {
            case NONE:
                //NONE不做任何处理
                return true;
            case ZOOM:
                //电子放大
                return onZoomTouch(event);
            case NORMAL:
                //正常模式包含点击，放大，拖动
                handleClick(workMode, event);
                onScrollTouch(event);
                break;
            default:
                break;
        }
        // Reached in NORMAL mode and in any mode without its own case; onTouchDown is sent for
        // every action, not only ACTION_DOWN.
        notifyTouch(event);
        return true;
    }

    /**
     * 触摸缩放
     */
    private boolean onZoomTouch(MotionEvent event) {
        return zoomOnTouch.onTouchEvent(event);
    }

    /**
     * 滚动触摸
     */
    private boolean onScrollTouch(MotionEvent event) {
        return scrollOnTouch.onTouch(event);
    }

    public void resetZoom() {
        zoomOnTouch.resetZoom();
    }

    /**
     * 手势控制
     */
    private boolean handleClick(WINDOW_EVENT_TYPE workMode, MotionEvent event) {
        final int actionMasked = event.getAction() & MotionEvent.ACTION_MASK;
        if (actionMasked == MotionEvent.ACTION_DOWN) {
            //播放手势声音
            display.playSoundEffect(SoundEffectConstants.CLICK);
            //双击只触发一次
            if (!clickEnabled) {
                clickEnabled = true;
                if (touchListener != null) {
                    touchListener.onGestureSingleClick();
                }
                return true;
            }
            clickEnabled = false;
            // Passing null clears every callback on this handler, so a stale reset from an earlier
            // tap cannot end the new window early.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //恢复点击状态
                    if (!clickEnabled) {
                        clickEnabled = true;
                    }
                }
            }, 300);
        }
        //两指按下
        if (MotionEvent.ACTION_POINTER_DOWN == actionMasked && 2 == event.getPointerCount()) {
            if (workMode == WINDOW_EVENT_TYPE.ZOOM) {
                // In ZOOM mode a two-finger press is left to zoom handling and produces no
                // double-click callback.
                return false;
            }
            if (workMode == WINDOW_EVENT_TYPE.NORMAL) {
                if (touchListener != null) {
                    touchListener.onGestureDoubleClick();
                    return true;
                }
            }
        }
        return false;
    }

    private void notifyTouch(MotionEvent event) {
        if (this.touchListener != null) {
            touchListener.onTouchDown(event);
        }
    }


    /**
     * 设置手势监听
     */
    public void setTouchListener(OnDisplayTouchListener touchListener) {
        this.touchListener = touchListener;
    }

}
