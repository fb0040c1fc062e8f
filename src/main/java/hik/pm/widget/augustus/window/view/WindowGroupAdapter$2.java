/*
 * Turns display gestures into group callback events for the currently selected window. A single
 * tap focuses it, a double tap stops it, touch-down plays it, and a pinch zoom forwards both
 * rectangles and the ratio. Each of these is dropped when there is no selection, when the
 * selection is replaced, or when no callback is set.
 */
package hik.pm.widget.augustus.window.view;

import android.graphics.RectF;
import android.view.MotionEvent;

import hik.pm.widget.augustus.window.display.view.touchs.OnDisplayTouchListener;

class WindowGroupAdapter$2 implements OnDisplayTouchListener {
  WindowGroupAdapter adapter;

  @Override
  public void onGestureSingleClick() {
    IAugustusWindowProxy selectedWindow = adapter.windowGroup.getCurrentSelectedWindowItem();
    if (selectedWindow != null && !selectedWindow.isReplaced() && adapter.callback != null) {
      adapter.callback.onWindowFocus(selectedWindow);
    }
  }

  @Override
  public void onGestureDoubleClick() {
    IAugustusWindowProxy selectedWindow = adapter.windowGroup.getCurrentSelectedWindowItem();
    if (selectedWindow != null && !selectedWindow.isReplaced() && adapter.callback != null) {
      adapter.callback.onWindowStop(selectedWindow);
    }
  }

  @Override
  public void onGestureDown() {
    IAugustusWindowProxy selectedWindow = adapter.windowGroup.getCurrentSelectedWindowItem();
    if (selectedWindow != null && !selectedWindow.isReplaced() && adapter.callback != null) {
      adapter.callback.onWindowPlay(selectedWindow);
    }
  }

  @Override
  public void onZoom(RectF srcWindowRect, RectF currentWindowRect, float ratio) {
    IAugustusWindowProxy selectedWindow = adapter.windowGroup.getCurrentSelectedWindowItem();
    if (selectedWindow != null && !selectedWindow.isReplaced() && adapter.callback != null) {
      adapter.callback.onWindowZoom(selectedWindow, srcWindowRect, currentWindowRect, ratio);
    }
  }

  /**
   * Scrolling produces no callback.
   */
  @Override
  public void onScroll(int distance) {

  }

  @Override
  public void onTouchDown(MotionEvent event) {
    // Raw touch-down events go to the group with no selection or replacement check.
    adapter.windowGroup.notifyTouchEvent(event);
  }

  /**
   * Touch-up is ignored.
   */
  @Override
  public void onTouchUp(MotionEvent event) {

  }
}
