package hik.pm.business.augustus.video.util;

import android.util.Log;

class KPopupWindow$2 implements Runnable {
    KPopupWindow window;

    @Override
    public void run() {
        // isShown requires the anchor and every ancestor to be visible; otherwise the popup is not
        // shown.
        if (this.window.anchor.isShown()) {
            this.window.popup.showAsDropDown(this.window.anchor);
        } else {
            Log.e("KPopupWindow", "Tooltip cannot be shown, root view is invalid or has been closed");
        }
    }
}
