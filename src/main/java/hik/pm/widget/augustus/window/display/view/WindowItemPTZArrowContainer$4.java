package hik.pm.widget.augustus.window.display.view;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

class WindowItemPTZArrowContainer$4 implements Runnable {

    WindowItemPTZArrowContainer arrowContainer;

    @Override
    public void run() {
        arrowContainer.show();
        arrowContainer.hideArrows();
        // These are the same diagonal views held in arrowViews. All four are shown and animated
        // together, and currentStatus is left unchanged.
        for (final View diagonalArrowView : arrowContainer.diagonalArrowViews.values()) {
            diagonalArrowView.setVisibility(View.VISIBLE);
            AnimationDrawable animation = (AnimationDrawable) diagonalArrowView.getBackground();
            if (!animation.isRunning()) {
                animation.start();
            }
        }
    }
}
