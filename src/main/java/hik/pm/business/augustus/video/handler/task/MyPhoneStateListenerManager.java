/*
 * Process-wide holder for one MyPhoneStateListener: startListening replaces it with a new listener
 * built from the given controller and window proxy, stopListening drops the reference, and
 * getListener returns whichever is current, or null before a start or after a stop.
 */
package hik.pm.business.augustus.video.handler.task;

import hik.pm.business.augustus.video.controller.LiveViewController;
import hik.pm.business.augustus.video.handler.MyPhoneStateListener;
import hik.pm.widget.augustus.window.view.IAugustusWindowProxy;

public class MyPhoneStateListenerManager {
  private MyPhoneStateListener listener;

  private MyPhoneStateListenerManager() {
  }

  /**
   * volatile makes the double-checked lock in getInstance publish a fully constructed instance.
   */
  private static volatile MyPhoneStateListenerManager instance;

  public static MyPhoneStateListenerManager getInstance() {
    if (instance == null) {
      synchronized (MyPhoneStateListenerManager.class) {
        if (instance == null) {
          instance = new MyPhoneStateListenerManager();
        }
      }
    }
    return instance;
  }

  public void startListening(LiveViewController controller, IAugustusWindowProxy proxy) {
    // Null arguments leave the current listener in place.
    if (controller == null || proxy == null) {
      return;
    }
    listener = new MyPhoneStateListener(
        controller, proxy);
  }

  public MyPhoneStateListener getListener() {
    return listener;
  }

  public void stopListening() {
    listener = null;
  }
}
