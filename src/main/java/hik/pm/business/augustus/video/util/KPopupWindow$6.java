package hik.pm.business.augustus.video.util;

import android.view.View;

class KPopupWindow$6 implements View.OnAttachStateChangeListener {
    KPopupWindow window;
    @Override
    public void onViewAttachedToWindow(View v) {

    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        // Closes the popup once its anchor leaves the window. Attaching does nothing.
        this.window.dismiss();
    }
}
