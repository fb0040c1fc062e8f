package hik.pm.business.augustus.video.main.message;

import android.view.GestureDetector;
import android.view.MotionEvent;

class AlarmRecyclerTouchListener$1 extends GestureDetector.SimpleOnGestureListener {

    /**
     * Returning false leaves single taps unconsumed, so they are not intercepted.
     */
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }
}
