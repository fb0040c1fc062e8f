package hik.pm.business.augustus.video.util;

import android.graphics.PointF;
import android.view.ViewTreeObserver;

class KPopupWindow$5 implements ViewTreeObserver.OnScrollChangedListener {
    KPopupWindow window;

    @Override
    public void onScrollChanged() {  //  更新popwindow 位置信息
        // Repositions on each anchor scroll so the popup follows the anchor.
        PointF location = this.window.computeLocation();
        this.window.popup.update((int) location.x, (int) location.y, this.window.popup.getWidth(), this.window.popup.getHeight());
    }
}
