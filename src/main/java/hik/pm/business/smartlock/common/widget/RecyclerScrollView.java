/*
 * ScrollView that passes every scroll position change, after the base class handles it, to one
 * optional listener along with itself and the new and old offsets.
 */
package hik.pm.business.smartlock.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class RecyclerScrollView extends ScrollView {
    public interface OnScrollListener {
        void onScrolled(ScrollView scrollView, int x, int y, int oldx, int oldy);
    }

    private OnScrollListener scrollListener;

    /**
     * Replaces any earlier listener; null stops the reports.
     */
    public void setOnScrollListener(OnScrollListener listener) {
        this.scrollListener = listener;
    }

    public RecyclerScrollView(Context context) {
        super(context);
    }

    public RecyclerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrolled(this, l, t, oldl, oldt);
        }
    }
}
