/*
 * Intercepts touches on a RecyclerView through a GestureDetector. The detector is built on the
 * first intercepted event, from the list's context, with a default gesture listener. Its own touch
 * and disallow-intercept callbacks do nothing.
 */
package hik.pm.business.augustus.video.main.message;

import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class AlarmRecyclerTouchListener implements RecyclerView.OnItemTouchListener {

  private GestureDetector gestureDetector;

  @Override public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
    if (gestureDetector == null) {
      gestureDetector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener());
    }
    return gestureDetector.onTouchEvent(e);
  }

  @Override public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
  }

  @Override public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
  }

  public interface OnFirstHeaderClickListener {

  }

  /**
   * Gesture listener whose single-tap-up reports the tap as not handled.
   */
  static class TapIgnoringGestureListener extends GestureDetector.SimpleOnGestureListener {

      @Override
      public boolean onSingleTapUp(MotionEvent e) {
          return false;
      }
  }
}
