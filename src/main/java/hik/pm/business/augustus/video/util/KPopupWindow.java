/*
 * Positions a PopupWindow beside an anchor view, on the side given by gravity, and keeps it there
 * while the anchor scrolls. An arrow image can point at the anchor. Each nested listener holds a
 * back reference to the window and works on its shared anchor, popup, container and listener
 * fields. ShowRunnable shows the popup below the anchor. SetupLayoutListener fires once, then
 * registers the scroll and arrow listeners and moves the popup to computeLocation.
 * ArrowPositionLayoutListener slides the arrow toward the anchor, and AnchorScrollListener
 * repositions the popup on every scroll. DismissListener removes the scroll and attach listeners
 * and detaches the content view, and AnchorDetachListener dismisses the popup when the anchor
 * leaves its window.
 */
package hik.pm.business.augustus.video.util;

import android.graphics.PointF;
import android.graphics.RectF;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

public final class KPopupWindow {

    /**
     * Gap in pixels between the anchor edge and the container, added on the gravity side.
     */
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
     * Window coordinates are used because popup.update takes window positions. Example: anchor
     * (100,200)-(200,240), container 150x60, offset 10, gravity TOP gives x=150-75=75 and
     * y=200-60-10=130. Any other gravity returns (0,0).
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


    /**
     * 弹窗关闭时移除监听并清理内容视图
     */

    static class DismissListener implements PopupWindow.OnDismissListener {
        KPopupWindow window;
        @Override
        public void onDismiss() {
            // Undoes the scroll and attach registrations so a dismissed popup no longer reacts to
            // the anchor.
            this.window.anchor.getViewTreeObserver().removeOnScrollChangedListener(this.window.scrollListener);
            this.window.anchor.removeOnAttachStateChangeListener(this.window.attachListener);
            // Removing the content view lets it be attached to another container later.
            if (this.window.container != null) this.window.container.removeView(this.window.contentView);
        }
    }

    static class ShowRunnable implements Runnable {
        KPopupWindow window;

        @Override
        public void run() {
            // isShown is false when the anchor or any ancestor is hidden or detached, and showing
            // against such a root would fail.
            if (this.window.anchor.isShown()) {
                this.window.popup.showAsDropDown(this.window.anchor);
            } else {
                Log.e("KPopupWindow", "Tooltip cannot be shown, root view is invalid or has been closed");
            }
        }
    }

    static class SetupLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        KPopupWindow window;

        @Override
        public void onGlobalLayout() {
            // Removed first, so the setup runs only for the first layout pass.
            ViewTreeObserverCompat.removeOnGlobalLayoutListener(this.window.container.getViewTreeObserver(), this);
            //添加监听回调
            ViewTreeObserver anchorTreeObserver = this.window.anchor.getViewTreeObserver();
            if (anchorTreeObserver != null)
                anchorTreeObserver.addOnScrollChangedListener(this.window.scrollListener);
            //添加布局改变监听回调
            if (this.window.arrow != null) {
                // The arrow listener is added only when an arrow exists, since
                // ArrowPositionLayoutListener uses the arrow directly.
                this.window.container.getViewTreeObserver().addOnGlobalLayoutListener(this.window.layoutListener);
            }
            //手动触发一次改变位置信息的操作
            PointF location = this.window.computeLocation();

            // Width and height are passed unchanged, so update only moves the popup to the
            // computed point.
            this.window.popup.setClippingEnabled(true);
            this.window.popup.update((int) location.x, (int) location.y, this.window.popup.getWidth(), this.window.popup.getHeight());
        }
    }

    static class ArrowPositionLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        KPopupWindow window;

        @Override
        public void onGlobalLayout() {
            // One-shot: the arrow is placed once per registration, after the container has its
            // real size.
            ViewTreeObserverCompat.removeOnGlobalLayoutListener(this.window.container.getViewTreeObserver(), this);

            // Both rects are in screen coordinates, so their centres can be compared directly.
            RectF anchorRect = KPopupUtils.getScreenBounds(this.window.anchor);
            RectF containerRect = KPopupUtils.getScreenBounds(this.window.container);

            float finalX = 0, finalY = 0;
            // TOP or BOTTOM slides the arrow along the x axis. LEFT or RIGHT slides it along the y
            // axis.
            if (Gravity.isVertical(this.window.gravity)) {
                float margin = this.window.container.getPaddingLeft() + KPopupUtils.dpToPx(2);

                // Example: container 200 wide with centre x 300, anchor centre x 260, arrow 20
                // wide gives 90-40=50. With margin 12 (padding 8 + 2dp at density 2), 50+20+12
                // fits within 200, so 50 is kept. Values under the margin snap to it, and values
                // too close to the far edge clamp to width-arrow-margin.
                finalX = (containerRect.width() / 2 - this.window.arrow.getWidth() / 2f) - (containerRect.centerX() - anchorRect.centerX());
                if (finalX > margin) {
                    if ((finalX + this.window.arrow.getWidth()) + margin > containerRect.width()) {
                        finalX = (containerRect.width() - this.window.arrow.getWidth()) - margin;
                    }
                } else finalX = margin;
                // Shifts the arrow one pixel from its laid-out top: up for TOP, down otherwise, so
                // it overlaps the container border.
                finalY = this.window.arrow.getTop() + (this.window.gravity == Gravity.TOP ? -1 : 1);
            } else {
                float margin = this.window.container.getPaddingTop() + KPopupUtils.dpToPx(2);

                finalY = (containerRect.height() / 2 - this.window.arrow.getHeight() / 2f) - (containerRect.centerY() - anchorRect.centerY());
                if (finalY > margin) {
                    if ((finalY + this.window.arrow.getHeight()) + margin > containerRect.height()) {
                        finalY = (containerRect.height() - this.window.arrow.getHeight()) - margin;
                    }
                } else finalY = margin;
                // Same one-pixel overlap on the x axis: left for LEFT, right otherwise.
                finalX = this.window.arrow.getLeft() + (this.window.gravity == Gravity.LEFT ? -1 : 1);
            }
            this.window.arrow.setX(finalX);
            this.window.arrow.setY(finalY);
        }
    }

    static class AnchorScrollListener implements ViewTreeObserver.OnScrollChangedListener {
        KPopupWindow window;

        @Override
        public void onScrollChanged() {  //  更新popwindow 位置信息
            PointF location = this.window.computeLocation();
            this.window.popup.update((int) location.x, (int) location.y, this.window.popup.getWidth(), this.window.popup.getHeight());
        }
    }

    static class AnchorDetachListener implements View.OnAttachStateChangeListener {
        KPopupWindow window;
        @Override
        public void onViewAttachedToWindow(View v) {

        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            // A detached anchor has no valid position, so the popup is closed with it.
            this.window.dismiss();
        }
    }
}
