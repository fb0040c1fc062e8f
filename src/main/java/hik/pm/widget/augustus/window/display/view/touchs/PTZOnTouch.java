/*
 * Tap-handling gesture listener for a view. It owns a GestureDetector that uses this object as its
 * listener, and it reports each single-tap-up to an optional OnSingleTapConfirmedListener.
 */
package hik.pm.widget.augustus.window.display.view.touchs;

import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class PTZOnTouch extends BaseOnTouch {

    public static String TAG = "PTZOnTouch";

    /**
     * 监控点击接口
     */
    public interface OnSingleTapConfirmedListener {
        void onSingleTap();
    }

    private OnSingleTapConfirmedListener singleTapListener;

    /**
     * Fires on every tap release, including the first tap of a double tap, since it does not wait
     * for tap confirmation. It returns the superclass result.
     */
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (singleTapListener != null) {
            singleTapListener.onSingleTap();
        }
        return super.onSingleTapUp(e);
    }

    /**
     * The detector is built with this object as listener, so any events fed to it come back to
     * onSingleTapUp.
     */
    private final GestureDetector gestureDetector = new GestureDetector(this);

    private float[] downPosition = new float[2];
    private float[] lastPosition = new float[2];

    private int activePointerId = -1;

    private long lastTime = -1;

    private boolean isPressed = false;
    private boolean isMoving = false;

    public PTZOnTouch(View pView) {
        super(pView);
    }

    public interface OnArrowActionListener {
    }

    public interface OnZoomActionListener {
    }

    private class TouchActionStruct {
    }

    private final SparseArray<TouchActionStruct> touchActions = new SparseArray<>();

    /**
     * Stores the listener only.
     */
    public void setArrowActionListener(OnArrowActionListener arrowActionListener) {
        this.arrowActionListener = arrowActionListener;
    }

    private OnArrowActionListener arrowActionListener;
}
