package hik.pm.widget.augustus.window.display.view;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

class WindowItemPTZArrowContainer$3 implements Runnable {

    WindowItemPTZArrowContainer arrowContainer;

    @Override
    public void run() {
        // Shows all four sub arrows together after clearing any single arrow. currentStatus is
        // left unchanged.
        arrowContainer.show();
        arrowContainer.hideArrows();
        for (final View subArrowView : arrowContainer.subArrowViews.values()) {
            subArrowView.setVisibility(View.VISIBLE);
            AnimationDrawable animation = (AnimationDrawable) subArrowView.getBackground();
            if (!animation.isRunning()) {
                animation.start();
            }
        }
    }
}
