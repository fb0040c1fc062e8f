package hik.pm.business.augustus.video.util;

import android.graphics.RectF;
import android.view.Gravity;
import android.view.ViewTreeObserver;

class KPopupWindow$4 implements ViewTreeObserver.OnGlobalLayoutListener {
    KPopupWindow window;

    @Override
    public void onGlobalLayout() {
        // One-shot: it runs on the first layout only.
        ViewTreeObserverCompat.removeOnGlobalLayoutListener(this.window.container.getViewTreeObserver(), this);

        RectF anchorRect = KPopupUtils.getScreenBounds(this.window.anchor);
        RectF containerRect = KPopupUtils.getScreenBounds(this.window.container);

        float finalX = 0, finalY = 0;
        // Top or bottom gravity slides the arrow along x; left or right slides it along y.
        if (Gravity.isVertical(this.window.gravity)) {
            // margin is the container padding plus 2dp.
            float margin = this.window.container.getPaddingLeft() + KPopupUtils.dpToPx(2);

            // Centers the arrow on the anchor. Container width 300, arrow 20, container center
            // 500, anchor center 420 give 150-10-80=60.
            finalX = (containerRect.width() / 2 - this.window.arrow.getWidth() / 2f) - (containerRect.centerX() - anchorRect.centerX());
            // Values at or below margin become margin. Otherwise the arrow's far edge is kept at
            // least margin from the container end.
            if (finalX > margin) {
                if ((finalX + this.window.arrow.getWidth()) + margin > containerRect.width()) {
                    finalX = (containerRect.width() - this.window.arrow.getWidth()) - margin;
                }
            } else finalX = margin;
            // Shifts one pixel: up for TOP, down otherwise.
            finalY = this.window.arrow.getTop() + (this.window.gravity == Gravity.TOP ? -1 : 1);
        } else {
            float margin = this.window.container.getPaddingTop() + KPopupUtils.dpToPx(2);

            finalY = (containerRect.height() / 2 - this.window.arrow.getHeight() / 2f) - (containerRect.centerY() - anchorRect.centerY());
            if (finalY > margin) {
                if ((finalY + this.window.arrow.getHeight()) + margin > containerRect.height()) {
                    finalY = (containerRect.height() - this.window.arrow.getHeight()) - margin;
                }
            } else finalY = margin;
            // Shifts one pixel: left for LEFT, right otherwise.
            finalX = this.window.arrow.getLeft() + (this.window.gravity == Gravity.LEFT ? -1 : 1);
        }
        this.window.arrow.setX(finalX);
        this.window.arrow.setY(finalY);
    }
}
