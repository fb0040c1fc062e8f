/*
 * Routes center-button taps to the group callback, acting on whichever window the group currently
 * has selected.
 */
package hik.pm.widget.augustus.window.view;

import android.view.View;

import hik.pm.widget.augustus.window.display.enums.WINDOW_CENTER_BTN_TYPE;
import hik.pm.widget.augustus.window.display.inter.IAugustusWindowDisplayCallback;

class WindowGroupAdapter$1 implements IAugustusWindowDisplayCallback.OnCenterBtnClickListener {
  WindowGroupAdapter adapter;

  @Override
  public void onCenterBtnClick(WINDOW_CENTER_BTN_TYPE btnType, View view) {
    IAugustusWindowProxy selectedWindow = adapter.windowGroup.getCurrentSelectedWindowItem();
    switch (btnType) {
      // ADD passes the selection to onWindowClose even when it is null or replaced; only the
      // callback must exist.
      case ADD:
        if (adapter.callback != null) {
          adapter.callback.onWindowClose(selectedWindow);
        }
        break;

      case REFRESH:
        // REFRESH, unlike ADD, needs a live, non-replaced selection before asking the callback to
        // record it.
        if (selectedWindow != null && !selectedWindow.isReplaced() && adapter.callback != null) {
          adapter.callback.onWindowRecord(selectedWindow);
        }
        break;
    }
  }

}
