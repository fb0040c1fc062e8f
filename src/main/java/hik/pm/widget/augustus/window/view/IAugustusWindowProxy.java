/*
 * Contract for one window in the split-screen group: the display proxy plus immediate, delayed or
 * posted status messages, the application context and the window's controller.
 */
package hik.pm.widget.augustus.window.view;

import android.content.Context;

import hik.pm.widget.augustus.window.control.WindowControllerEx;
import hik.pm.widget.augustus.window.display.inter.IAugustusWindowDisplayProxy;

public interface IAugustusWindowProxy extends IAugustusWindowDisplayProxy {
  void showMessage(boolean isError, String message);

  void showDelayedMessage(boolean isError, String message, String msgAfter, long delayInMS);

  void postMessage(boolean isError, String message);

  Context getApplicationContext();

  WindowControllerEx getController();
}
