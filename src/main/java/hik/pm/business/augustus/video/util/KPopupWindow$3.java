package hik.pm.business.augustus.video.util;

import android.graphics.PointF;
import android.view.ViewTreeObserver;

class KPopupWindow$3 implements ViewTreeObserver.OnGlobalLayoutListener {
    KPopupWindow window;

    @Override
    public void onGlobalLayout() {
        // Removes itself first so this setup runs only once.
        ViewTreeObserverCompat.removeOnGlobalLayoutListener(this.window.container.getViewTreeObserver(), this);
        //添加监听回调
        ViewTreeObserver anchorTreeObserver = this.window.anchor.getViewTreeObserver();
        if (anchorTreeObserver != null)
            anchorTreeObserver.addOnScrollChangedListener(this.window.scrollListener);
        //添加布局改变监听回调
        if (this.window.arrow != null) {
            // The arrow-positioning listener is registered only when an arrow exists.
            this.window.container.getViewTreeObserver().addOnGlobalLayoutListener(this.window.layoutListener);
        }
        //手动触发一次改变位置信息的操作
        PointF location = this.window.computeLocation();

        this.window.popup.setClippingEnabled(true);
        // The int casts truncate fractional positions. The current popup size is kept.
        this.window.popup.update((int) location.x, (int) location.y, this.window.popup.getWidth(), this.window.popup.getHeight());
    }
}
