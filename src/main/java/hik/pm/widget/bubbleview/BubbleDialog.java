/*
 * Places a dialog window next to a clicked view. The setters only store values. onCreate, which
 * runs when the dialog is first created, puts the content into the bubble layout. Every show then
 * measures the bubble, computes a window position from the clicked view's screen location and
 * tells the layout where to point its arrow. So the layout and content are read once, while the
 * position, offset and clicked view are read on each show.
 */
package hik.pm.widget.bubbleview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * A dialog that shows its content in a BubbleLayout next to a clicked view (below it for BOTTOM,
 * above for TOP, beside it for LEFT and RIGHT), with the bubble's arrow pointing at that view.
 */
public class BubbleDialog extends Dialog {

    public enum Position {
        LEFT, TOP, RIGHT, BOTTOM
    }

    private BubbleLayout bubbleLayout;
    private View contentView;
    private View clickedView;
    private Position position = Position.BOTTOM;
    private int offsetY;
    private boolean transparentBackground;
    private boolean calBar;

    public BubbleDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
    }

    /**
     * The generic return lets subclass chains keep their own type; the cast is unchecked, so
     * asking for a type the dialog isn't fails at the call site.
     */
    @SuppressWarnings("unchecked")
    public <T extends BubbleDialog> T setBubbleLayout(BubbleLayout bubbleLayout) {
        this.bubbleLayout = bubbleLayout;
        return (T) this;
    }

    public BubbleDialog setBubbleContentView(View contentView) {
        this.contentView = contentView;
        return this;
    }

    public BubbleDialog setClickedView(View clickedView) {
        this.clickedView = clickedView;
        return this;
    }

    public BubbleDialog setPosition(Position position) {
        this.position = position;
        return this;
    }

    public BubbleDialog setOffsetY(int offsetY) {
        this.offsetY = offsetY;
        return this;
    }

    /** Whether the status bar's height is taken off the clicked view's screen position. */
    public BubbleDialog calBar(boolean calBar) {
        this.calBar = calBar;
        return this;
    }

    public BubbleDialog setTransparentBackground() {
        transparentBackground = true;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (bubbleLayout == null) {
            bubbleLayout = new BubbleLayout(getContext());
        }
        // A view can have only one parent, so content still attached elsewhere is removed first;
        // content already inside this bubble is left alone.
        if (contentView != null && contentView.getParent() != bubbleLayout) {
            if (contentView.getParent() instanceof ViewGroup) {
                ((ViewGroup) contentView.getParent()).removeView(contentView);
            }
            bubbleLayout.addView(contentView);
        }
        setContentView(bubbleLayout);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (transparentBackground) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    @Override
    public void show() {
        // super.show() comes first, so onCreate has run and bubbleLayout is set before placement
        // uses it.
        super.show();
        placeNextToClickedView();
    }

    private void placeNextToClickedView() {
        if (clickedView == null) {
            return;
        }
        int[] location = new int[2];
        clickedView.getLocationOnScreen(location);
        bubbleLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = bubbleLayout.getMeasuredWidth();
        int height = bubbleLayout.getMeasuredHeight();
        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        int viewCenterX = location[0] + clickedView.getWidth() / 2;
        int x;
        int y;
        switch (position) {
            case TOP:
                x = viewCenterX - width / 2;
                y = location[1] - height;
                break;
            case LEFT:
                x = location[0] - width;
                y = location[1] + clickedView.getHeight() / 2 - height / 2;
                break;
            case RIGHT:
                x = location[0] + clickedView.getWidth();
                y = location[1] + clickedView.getHeight() / 2 - height / 2;
                break;
            case BOTTOM:
            default:
                // Centred under the view: a view at x 300 with width 100 has centre 350, so a
                // 200-wide bubble starts at 250.
                x = viewCenterX - width / 2;
                y = location[1] + clickedView.getHeight();
                break;
        }
        // Keeps the bubble on screen horizontally: on a 1080 px screen, a 200-wide bubble asked
        // for at 950 moves to 880; a bubble wider than the screen starts at 0.
        x = Math.max(0, Math.min(x, screenWidth - width));
        y += offsetY;
        // getLocationOnScreen counts from the top of the screen, status bar included; calBar takes
        // that height off, and takes nothing off when the resource is missing.
        if (calBar) {
            int id = getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
            y -= id > 0 ? getContext().getResources().getDimensionPixelSize(id) : 0;
        }
        boolean vertical = position == Position.TOP || position == Position.BOTTOM;
        // For TOP and BOTTOM, the arrow offset is the view's centre relative to the bubble, so the
        // arrow still points at the view after clamping: centre 1000 with x 880 gives 120. LEFT
        // and RIGHT pass -1, and the layout centres the arrow.
        bubbleLayout.setArrow(position, vertical ? viewCenterX - x : -1);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.TOP | Gravity.START;
        params.x = x;
        params.y = y;
        getWindow().setAttributes(params);
    }
}
