/*
 * Wraps a content view in a FrameLayout with a rounded, colourable background and shows it in a
 * focusable PopupWindow tied to an anchor. show stores the anchor and side, places the window
 * below the anchor or shifts it above, and reports to the delegate. The window's dismiss listener
 * reports every close, whether it comes from close or from a touch outside. setPaddingOffset has
 * to come before setArrowSize, which reads the padding.
 */
package hik.pm.widget.popview;

import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * A bubble that shows a content view next to an anchor view: below it (LOCATION_DOWN) or above it
 * (LOCATION_UP), in the given content size, on a rounded background of the arrow colour.
 */
public class PopView {

    public static final int LOCATION_DOWN = 0;
    public static final int LOCATION_UP = 1;

    public interface OnConfigurationChangedListener {
        void onConfigurationChanged(PopView popView, int newLocation);
    }

    private final ViewGroup parent;
    private final FrameLayout frame;
    private final PopupWindow window;
    private final GradientDrawable background = new GradientDrawable();
    private View anchor;
    /**
     * Side from the last show or bindAnchor; show compares against it to detect a change.
     */
    private int location = LOCATION_DOWN;
    private int paddingOffset;
    private OnConfigurationChangedListener configurationChangedListener;
    private PopViewCallback delegateCallback;

    public PopView(ViewGroup parent, View contentView) {
        this.parent = parent;
        frame = new FrameLayout(parent.getContext());
        if (contentView != null) {
            frame.addView(contentView);
        }
        // 6 dp corner radius.
        background.setCornerRadius(6 * parent.getResources().getDisplayMetrics().density);
        frame.setBackground(background);
        // Focusable, with outside touches enabled, so a tap outside the window closes it.
        window = new PopupWindow(frame, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setOutsideTouchable(true);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (delegateCallback != null) {
                    delegateCallback.onPopViewDismissed(PopView.this);
                }
            }
        });
    }

    public void setPaddingOffset(int paddingOffset) {
        this.paddingOffset = paddingOffset;
        frame.setPadding(paddingOffset, paddingOffset, paddingOffset, paddingOffset);
    }

    public void setOnConfigurationChanged(OnConfigurationChangedListener listener) {
        this.configurationChangedListener = listener;
    }

    public void setDrawArrowColor(int color) {
        background.setColor(color);
    }

    public void setArrowSize(int width, int height) {
        // Minimum width is the given width plus the padding on both sides: width 20 with padding 8
        // gives 36. Only the padding set so far is used.
        frame.setMinimumWidth(width + 2 * paddingOffset);
    }

    public void setDelegateCallback(PopViewCallback callback) {
        this.delegateCallback = callback;
    }

    public void setContentSizeForViewInPopover(Point size) {
        if (size != null) {
            // Fixed window size in pixels; without this call the window wraps its content.
            window.setWidth(size.x);
            window.setHeight(size.y);
        }
    }

    public void bindAnchor(View anchor, int location) {
        this.anchor = anchor;
        this.location = location;
    }

    public void show(View anchor, int location, boolean animated) {
        // The listener hears of a side different from the previous one, before the new side is
        // stored.
        if (location != this.location && configurationChangedListener != null) {
            configurationChangedListener.onConfigurationChanged(this, location);
        }
        bindAnchor(anchor, location);
        // 0 turns window animations off.
        window.setAnimationStyle(animated ? android.R.style.Animation_Dialog : 0);
        if (location == LOCATION_UP) {
            // Measures the frame with no limits so its height is known before the window is shown.
            frame.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            // Prefers the height given to setContentSizeForViewInPopover.
            int height = window.getHeight() > 0 ? window.getHeight() : frame.getMeasuredHeight();
            // Shifting up by the anchor height plus the window height puts the window's bottom at
            // the anchor's top; with an anchor 40 px tall and a window 200 px tall, the y offset
            // is -240.
            window.showAsDropDown(anchor, 0, -anchor.getHeight() - height);
        } else {
            window.showAsDropDown(anchor);
        }
        if (delegateCallback != null) {
            delegateCallback.onPopViewShown(this);
        }
    }

    public boolean isShowing() {
        return window.isShowing();
    }

    public void close(boolean animated) {
        if (!animated) {
            // Clearing the style before dismiss closes the window without its exit animation; the
            // next show sets the style again.
            window.setAnimationStyle(0);
        }
        window.dismiss();
    }
}
