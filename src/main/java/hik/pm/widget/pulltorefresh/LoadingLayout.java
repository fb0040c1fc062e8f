/*
 * Base for pull-to-refresh header and footer views. A subclass inflates its content with
 * setContentView, and the content is pinned to the edge facing the scrolling content. Pull stages
 * arrive through the abstract callbacks. show and hide toggle the content's visibility, and a
 * one-shot runnable fires once the layout first has a nonzero size along its orientation.
 */
package hik.pm.widget.pulltorefresh;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;

/**
 * Only the three-argument constructor exists, so the view cannot come from XML inflation.
 */
@SuppressLint("ViewConstructor")
public abstract class LoadingLayout extends FrameLayout{

    protected final PullToRefreshBase.Orientation orientation;

    protected final boolean isHeader;

    /**
     * Null until setContentView runs; getContentSize, show and hide need it set.
     */
    private View contentView;

    private Runnable onLayoutRunnable;

    public LoadingLayout(Context context, boolean isHeader, PullToRefreshBase.Orientation orientation) {
        super(context);
        this.isHeader = isHeader;
        this.orientation = orientation;
    }

    protected void setContentView(@LayoutRes int id) {
        // Inflated against this layout without attaching, so the returned params are FrameLayout
        // params and the cast holds.
        contentView = LayoutInflater.from(getContext()).inflate(id, this, false);
        LayoutParams lp = (LayoutParams) contentView.getLayoutParams();

        if (isHeader) {
            // A header keeps its content against the edge next to the list (bottom or right) and a
            // footer against the top or left, so the content shows first as the view grows.
            lp.gravity = (orientation == PullToRefreshBase.Orientation.VERTICAL) ? Gravity.BOTTOM : Gravity.RIGHT;
        } else {
            lp.gravity = (orientation == PullToRefreshBase.Orientation.VERTICAL) ? Gravity.TOP : Gravity.LEFT;
        }

        addView(contentView, lp);
    }

    public final void setHeight(int height) {
        // Needs params, so the view must already be added to a parent.
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.height = height;
        requestLayout();
    }

    public final void setWidth(int width) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.width = width;
        requestLayout();
    }

    public abstract void onPull(float scaleOfLayout);

    public abstract void onRefreshing();

    public abstract void onReleaseToRefresh();

    public abstract void onPullToRefresh();

    public abstract void onRefreshComplete();

    public abstract void onPullStart();

    public abstract void onReset();

    /**
     * Returns the size of the content view along the given orientation.
     */
    public int getContentSize(PullToRefreshBase.Orientation orientation) {
        switch (orientation) {
            case HORIZONTAL:
                // Laid-out size, so it is 0 before the first layout.
                return contentView.getWidth();
            case VERTICAL:
            default:
                return contentView.getHeight();
        }
    }

    public final void show() {
        // Only INVISIBLE and VISIBLE are swapped, so content set to GONE stays gone.
        if (View.INVISIBLE == contentView.getVisibility()) {
            contentView.setVisibility(View.VISIBLE);
        }
    }

    public final void hide() {
        if (contentView.getVisibility() == View.VISIBLE) {
            contentView.setVisibility(View.INVISIBLE);
        }
    }

    public void setOnLayoutRunnable(Runnable onLayoutRunnable) {
        this.onLayoutRunnable = onLayoutRunnable;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // A vertical layout counts as laid out only with positive height, a horizontal one with
        // positive width. A zero-size pass leaves the runnable waiting, and clearing it afterwards
        // runs it at most once.
        boolean hasLaidOut =
                (orientation == PullToRefreshBase.Orientation.VERTICAL) ? (bottom - top) > 0 : (right - left) > 0;
        if (hasLaidOut && null != onLayoutRunnable) {
            onLayoutRunnable.run();
            onLayoutRunnable = null;
        }
    }
}
