/*
 * Adapts GestureDetector callbacks to a VideoGestureListener. Downs, confirmed single taps, double
 * taps and the vertical scroll distance are forwarded; every other callback keeps
 * SimpleOnGestureListener's defaults.
 */
package hik.pm.widget.augustus.window.display.view.touchs;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Turns a window's gestures into clicks, double clicks, downs and the vertical scroll distance
 * from where the finger went down.
 */
public class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener {
    private final VideoGestureListener listener;

    public PlayerGestureListener(Context context, VideoGestureListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        listener.onGestureDown();
        // Returning true claims the gesture, so the detector goes on to report taps and scrolls.
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        listener.onGestureSingleClick();
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        listener.onGestureDoubleClick();
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (e1 != null) {
            // The distance is measured from the down point, not from the last event: down at y 100
            // and now at y 160 gives 60, and moving up gives a negative value. When e1 is null,
            // nothing is reported.
            listener.onScroll((int) (e2.getY() - e1.getY()));
        }
        return false;
    }

    public interface VideoGestureListener {
        void onScroll(int distance);

        void onGestureSingleClick();

        void onGestureDoubleClick();

        void onGestureDown();
    }
}
