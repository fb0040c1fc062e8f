/*
 * A scroll view wrapping one centred horizontal LinearLayout. Through an optional
 * OnToolBarScrollerCallBack it reports whether its content is wider than itself and how far it has
 * scrolled. It reports after each scroll change and after each layout pass whose bounds changed.
 */
package hik.pm.widget.augustus.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * 调用 {@link #setOnScrollCallBack(OnToolBarScrollerCallBack)}
 * 来设置滚动效果的回调，本类会在布局变化、滚动距离改变时通过回调的 {@link OnToolBarScrollerCallBack#onScrolled} 方法通知实现方。  <br/>
 * <p>
 *
 */
final class ToolBarScrollerView extends HorizontalScrollView {

    private int maxItemCount = 6; // 小屏页面中的功能栏一页最多显示的item个数
    private int landscapeMaxItemCount = 12; // 大屏页面中的功能栏一页最多显示的时item个数
    private int itemSpaceWidth = -1; // 大屏页面和小屏页面中的每个按钮的具体宽度
    /**
     * The content row that fills the scroll view; notifyScrollChanged compares its measured width
     * with the scroll view's.
     */
    private LinearLayout container;
    private OnToolBarScrollerCallBack scrollCallBack;
    private final ArrayList<OnToolBarItemClickListener> itemClickListeners = new ArrayList<>();
    private View.OnClickListener clickListener;

    public ToolBarScrollerView(Context context) {
        this(context, null);
    }

    public ToolBarScrollerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToolBarScrollerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initContainer(context);
        initClickListener();//初始化条目点击监听器
    }

    private void initContainer(Context context) {//初始化条目容器
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(Gravity.CENTER);
        LayoutParams containerLayoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(container, containerLayoutParams);

    }

    private void initClickListener() {
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes a button click, with its item data, to each registered listener; other
                // views are ignored.
                if (v instanceof ToolBarItemButton) {
                    ToolBarItemButton button = (ToolBarItemButton) v;
                    for (OnToolBarItemClickListener listener : itemClickListeners) {
                        listener.onItemClick(v, button.getItemData());
                    }
                }
            }
        };

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Only a change of bounds notifies the callback and asks the row for a new layout.
        if (changed) {
            notifyScrollChanged();
        }
        if (container == null) {
            return;
        }
        if (changed) {
            container.requestLayout();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        notifyScrollChanged();
    }

    private void notifyScrollChanged() {
        if (container == null) {
            return;
        }
        // Example: a 1400 px row in a 1080 px view reports needScroll true, together with scrollX,
        // 0, 1400 and 1080.
        int containerWidth = container.getMeasuredWidth();
        boolean needScroll = containerWidth > getMeasuredWidth(); // 是否需要滚动的标志，是通过比较功能栏中容器的宽度和ScrollerView的宽度来实现的
        if (scrollCallBack != null) {
            scrollCallBack.onScrolled(needScroll, getScrollX(), 0, containerWidth, getMeasuredWidth());
        }
    }

    /**
     * 设置滚动回调
     */
    public void setOnScrollCallBack(OnToolBarScrollerCallBack callBack) {
        // Replaces any earlier callback; null stops the reports.
        this.scrollCallBack = callBack;
    }

}
