/*
 * Shows animated PTZ direction arrows over a display window. Three maps link each status to its
 * ImageView: eight main arrows, four diagonal arrows that reuse the diagonal views of the main
 * map, and four smaller sub arrows. Nested Runnable classes carry the container, and for
 * ShowArrowRunnable also the status, in fields that the caller sets before posting. They show one
 * arrow, all diagonals, all sub arrows, or hide everything. currentStatus lets a repeated
 * single-arrow request return early, and hide() clears it. Every arrow view's background is cast
 * to AnimationDrawable, so each must have one.
 */
package hik.pm.widget.augustus.window.display.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.dalsabex.cmp.function.augustus.window.display.R;

import hik.pm.widget.augustus.window.display.base.BaseViewGroup;
import hik.pm.widget.augustus.window.display.enums.PTZ_STATUS_TYPE;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * PTZ动画
 *
 */
public class WindowItemPTZArrowContainer extends BaseViewGroup {

    /**
     * Built in initViews and read by the runnables; a status missing here makes ShowArrowRunnable
     * fail on a null view.
     */
    ConcurrentMap<PTZ_STATUS_TYPE, View> arrowViews;
    ConcurrentMap<PTZ_STATUS_TYPE, View> subArrowViews;
    /**
     * Holds the same view objects as the diagonal entries of arrowViews, so changing one changes
     * the other.
     */
    ConcurrentMap<PTZ_STATUS_TYPE, View> diagonalArrowViews;
    /**
     * Null whenever the container is hidden. ShowArrowRunnable compares against it to
     * skip a repeated status.
     */
    public PTZ_STATUS_TYPE currentStatus;

    public WindowItemPTZArrowContainer(Context context) {
        super(context);
    }

    public WindowItemPTZArrowContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WindowItemPTZArrowContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getRootLayoutID() {
        return R.layout.widget_augustus_window_display_item_ptz_arrow_container;
    }

    @Override
    protected void initViews(Context context) {
        arrowViews = new ConcurrentHashMap<>(8);
        ImageView up = (ImageView) findViewById(R.id.arrow_up);
        arrowViews.put(PTZ_STATUS_TYPE.UP, up);
        ImageView down = (ImageView) findViewById(R.id.arrow_down);
        arrowViews.put(PTZ_STATUS_TYPE.DOWN, down);
        ImageView left = (ImageView) findViewById(R.id.arrow_left);
        arrowViews.put(PTZ_STATUS_TYPE.LEFT, left);
        ImageView right = (ImageView) findViewById(R.id.arrow_right);
        arrowViews.put(PTZ_STATUS_TYPE.RIGHT, right);
        ImageView leftUp = (ImageView) findViewById(R.id.arrow_left_up);
        arrowViews.put(PTZ_STATUS_TYPE.LEFT_UP, leftUp);
        ImageView leftDown = (ImageView) findViewById(R.id.arrow_left_down);
        // Keys and view ids pair as written: DOWN_LEFT uses arrow_left_down, UP_RIGHT uses
        // arrow_right_up and RIGHT_DOWN uses arrow_right_down; the same keys are used in the
        // diagonal and sub-arrow maps.
        arrowViews.put(PTZ_STATUS_TYPE.DOWN_LEFT, leftDown);
        ImageView rightUp = (ImageView) findViewById(R.id.arrow_right_up);
        arrowViews.put(PTZ_STATUS_TYPE.UP_RIGHT, rightUp);
        ImageView rightDown = (ImageView) findViewById(R.id.arrow_right_down);
        arrowViews.put(PTZ_STATUS_TYPE.RIGHT_DOWN, rightDown);

        //斜线
        diagonalArrowViews = new ConcurrentHashMap<>(4);
        diagonalArrowViews.put(PTZ_STATUS_TYPE.LEFT_UP, leftUp);
        diagonalArrowViews.put(PTZ_STATUS_TYPE.DOWN_LEFT, leftDown);
        diagonalArrowViews.put(PTZ_STATUS_TYPE.UP_RIGHT, rightUp);
        diagonalArrowViews.put(PTZ_STATUS_TYPE.RIGHT_DOWN, rightDown);

        //子箭头
        subArrowViews = new ConcurrentHashMap<>(4);
        ImageView leftUpSub = (ImageView) findViewById(R.id.arrow_sub_left_up);
        subArrowViews.put(PTZ_STATUS_TYPE.LEFT_UP, leftUpSub);
        ImageView leftDownSub = (ImageView) findViewById(R.id.arrow_sub_left_down);
        subArrowViews.put(PTZ_STATUS_TYPE.DOWN_LEFT, leftDownSub);
        ImageView rightUpSub = (ImageView) findViewById(R.id.arrow_sub_right_up);
        subArrowViews.put(PTZ_STATUS_TYPE.UP_RIGHT, rightUpSub);
        ImageView rightDownSub = (ImageView) findViewById(R.id.arrow_sub_right_down);
        subArrowViews.put(PTZ_STATUS_TYPE.RIGHT_DOWN, rightDownSub);
    }

    @Override
    protected void initData() {
        // The container starts with every animation stopped, every arrow invisible, the container
        // hidden and currentStatus null.
        stopArrowAnimations();
        hideArrows();
        hide();
    }

    final void hideArrows() {
        for (View arrowView : arrowViews.values()) {
            // INVISIBLE rather than GONE keeps each arrow's layout space, so the visible arrows do
            // not shift. The diagonal views are set twice because they sit in two maps.
            arrowView.setVisibility(INVISIBLE);
        }
        for (View diagonalArrowView : diagonalArrowViews.values()) {
            diagonalArrowView.setVisibility(INVISIBLE);
        }
        for (View subArrowView : subArrowViews.values()) {
            subArrowView.setVisibility(INVISIBLE);
        }
    }

    final void stopArrowAnimations() {
        for (View arrowView : arrowViews.values()) {
            // Throws ClassCastException if a background is not an AnimationDrawable; the diagonal
            // animations are stopped twice through the shared views.
            AnimationDrawable animation = (AnimationDrawable) arrowView.getBackground();
            animation.stop();
        }
        for (View diagonalArrowView : diagonalArrowViews.values()) {
            AnimationDrawable animation = (AnimationDrawable) diagonalArrowView.getBackground();
            animation.stop();
        }
        for (View subArrowView : subArrowViews.values()) {
            AnimationDrawable animation = (AnimationDrawable) subArrowView.getBackground();
            animation.stop();
        }
    }

    @Override
    public void hide() {
        super.hide();
        // Clearing the status after hiding lets the next ShowArrowRunnable with the same status
        // show the container again instead of returning early.
        currentStatus = null;
    }

    /**
    * PTZ动画
    *
    */
    static class ShowArrowRunnable implements Runnable {
        PTZ_STATUS_TYPE status;

        WindowItemPTZArrowContainer arrowContainer;

        @Override
        public void run() {
            // A repeat of the status already shown does nothing, which avoids restarting the view
            // changes for a status that has not changed.
            if (arrowContainer.currentStatus == status) {
                return;
            }
            arrowContainer.currentStatus = status;
            arrowContainer.show();
            // All arrows are hidden before one is shown, so only the requested arrow stays
            // visible. Animations of the hidden arrows are not stopped here.
            arrowContainer.hideArrows();
            View arrowView = arrowContainer.arrowViews.get(status);
            arrowView.setVisibility(View.VISIBLE);
            AnimationDrawable animation = (AnimationDrawable) arrowView.getBackground();
            // Starting only when not running avoids restarting a running animation from its first
            // frame.
            if (!animation.isRunning()) {
                animation.start();
            }
        }
    }

    static class HideAllRunnable implements Runnable {

        WindowItemPTZArrowContainer arrowContainer;

        @Override
        public void run() {
            // Stopping before hiding leaves no animation running on an invisible view, and hide()
            // then clears currentStatus.
            arrowContainer.stopArrowAnimations();
            arrowContainer.hideArrows();
            arrowContainer.hide();
        }
    }

    static class ShowSubArrowsRunnable implements Runnable {

        WindowItemPTZArrowContainer arrowContainer;

        @Override
        public void run() {
            // Shows all four sub arrows at once; currentStatus keeps its value because this
            // runnable does not set it.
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

    static class ShowDiagonalArrowsRunnable implements Runnable {

        WindowItemPTZArrowContainer arrowContainer;

        @Override
        public void run() {
            // Like ShowSubArrowsRunnable, but for the four diagonal views that arrowViews shares;
            // currentStatus again keeps its value.
            arrowContainer.show();
            arrowContainer.hideArrows();
            for (final View diagonalArrowView : arrowContainer.diagonalArrowViews.values()) {
                diagonalArrowView.setVisibility(View.VISIBLE);
                AnimationDrawable animation = (AnimationDrawable) diagonalArrowView.getBackground();
                if (!animation.isRunning()) {
                    animation.start();
                }
            }
        }
    }

    static class TeardownRunnable implements Runnable {

        WindowItemPTZArrowContainer arrowContainer;

        @Override
        public void run() {
            // Same teardown as HideAllRunnable. hide() clears currentStatus.
            arrowContainer.stopArrowAnimations();
            arrowContainer.hideArrows();
            arrowContainer.hide();
        }
    }
}
