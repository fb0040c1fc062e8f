package hik.pm.business.augustus.video.util;

import android.widget.PopupWindow;

/**
 * 弹窗关闭时移除监听并清理内容视图
 */

class KPopupWindow$1 implements PopupWindow.OnDismissListener {
    KPopupWindow window;
    @Override
    public void onDismiss() {
        // Unhooks the anchor listeners and takes contentView out of container, since a view can
        // have only one parent.
        this.window.anchor.getViewTreeObserver().removeOnScrollChangedListener(this.window.scrollListener);
        this.window.anchor.removeOnAttachStateChangeListener(this.window.attachListener);
        if (this.window.container != null) this.window.container.removeView(this.window.contentView);
    }
}
