package hik.pm.widget.augustus.window.display.view;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import hik.pm.widget.augustus.window.display.enums.PTZ_STATUS_TYPE;

/**
* PTZ动画
*
*/
 class WindowItemPTZArrowContainer$1 implements Runnable {
    PTZ_STATUS_TYPE status;

    WindowItemPTZArrowContainer arrowContainer;

    @Override
    public void run() {
        // A repeat of the status already shown does nothing.
        if (arrowContainer.currentStatus == status) {
            return;
        }
        arrowContainer.currentStatus = status;
        arrowContainer.show();
        arrowContainer.hideArrows();
        // status must be one of the eight arrowViews keys. Only the chosen arrow is made visible
        // and animated.
        View arrowView = arrowContainer.arrowViews.get(status);
        arrowView.setVisibility(View.VISIBLE);
        AnimationDrawable animation = (AnimationDrawable) arrowView.getBackground();
        if (!animation.isRunning()) {
            animation.start();
        }
    }
}
