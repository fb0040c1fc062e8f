package hik.pm.business.augustus.video.util;

import android.graphics.PointF;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

public final class KPopupWindow {

    private float offset;
    View anchor;
    PopupWindow popup;
    int gravity;
    View contentView;
    LinearLayout container;

    ImageView arrow;

    ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    ViewTreeObserver.OnScrollChangedListener scrollListener;
    View.OnAttachStateChangeListener attachListener;


    public void dismiss() {
        this.popup.dismiss();
    }


    /**
     * Returns the popup's top-left corner so the container sits on the gravity side of the anchor,
     * offset away, centered on the other axis. Anchor left 100, container width 80, offset 10,
     * LEFT gives x=10. Container size is 0 before layout, and any other gravity returns (0,0).
     */
    final PointF computeLocation() { //   这里计算 popwindow 的位置
        PointF p = new PointF();
        RectF anchorRect = KPopupUtils.getWindowBounds(this.anchor);
        PointF anchorCenter = new PointF(anchorRect.centerX(), anchorRect.centerY());

        switch (this.gravity) {
            case Gravity.LEFT: {
                p.x = anchorRect.left - this.container.getWidth() - this.offset;
                p.y = anchorCenter.y - this.container.getHeight() / 2f;
                break;
            }
            case Gravity.TOP: {
                p.x = anchorCenter.x - this.container.getWidth() / 2f;
                p.y = anchorRect.top - this.container.getHeight() - this.offset;
                break;
            }
            case Gravity.RIGHT: {
                p.x = anchorRect.right + this.offset;
                p.y = anchorCenter.y - this.container.getHeight() / 2f;
                break;
            }
            case Gravity.BOTTOM: {
                p.x = anchorCenter.x - this.container.getWidth() / 2f;
                p.y = anchorRect.bottom + this.offset;
                break;
            }
        }
        return p;
    }


    @SuppressWarnings({"unused", "WeakerAccess", "SameParameterValue"})
    public final static class Builder {

    }


}
