/*
 * Hosts a window group and a page indicator taken from its layout, and registers itself as the
 * group's callback once the view is created. An adapter set here is stored, passed to the group
 * and followed by a group refresh. Page changes reported by the group either let the adapter take
 * over or update the indicator. On detach it clears every entry held by the shared
 * StreamPasswordManager instance.
 */
package hik.pm.widget.augustus.window.view;

import android.content.Context;
import android.util.AttributeSet;

import com.dalsabex.cmp.function.augustus.window.R;

import hik.pm.widget.augustus.window.display.base.BaseViewGroup;
import hik.pm.widget.augustus.window.display.manager.StreamPasswordManager;

/**
 * Summary
 *
 * 让屏的指示和 窗口组关联 - 对外的接口
 */
public class AugustusWindowContainer extends BaseViewGroup implements AugustusWindowGroup.OnWindowGroupCallback {
    /**
     * 窗口组的管理类实例
     */
    private AugustusWindowGroup windowGroup;
    /**
     * 窗口组的屏幕指示器
     */
    private WindowIndicator indicator;
    /**
     * windows group adapter
     */
    private WindowGroupAdapter adapter;

    public AugustusWindowContainer(Context context) {
        super(context);
    }

    public AugustusWindowContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AugustusWindowContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getRootLayoutID() {
        return R.layout.widget_augustus_window_container;
    }

    @Override
    protected void initViews(Context context) {
        windowGroup = (AugustusWindowGroup) findViewById(R.id.window_group);
        indicator = (WindowIndicator) findViewById(R.id.window_indicator);
    }

    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        windowGroup.setOnWindowGroupCallback(this);
    }

    /**
     * The adapter is kept locally for getWindowGroupAdapter and for onPageChanged, then the group
     * is refreshed so it rebuilds from the new adapter.
     */
    public void setWindowGroupAdapter(WindowGroupAdapter adapter) {
        this.adapter = adapter;
        windowGroup.setWindowGroupAdapter(this.adapter);
        windowGroup.refresh();
    }

    public WindowGroupAdapter getWindowGroupAdapter() {
        return adapter;
    }

    @Override
    public void onPageChanged(int currentPage, int totalPage) {
        // With no adapter, dispatchWindowMove stays false and the indicator logic always runs.
        boolean dispatchWindowMove = false;
        if (adapter != null) {
            dispatchWindowMove = adapter.dispatchWindowMove(currentPage, totalPage);
        }
        // When the adapter claims the move, the indicator is hidden with GONE and none of its page
        // values are updated.
        if (dispatchWindowMove) {
            indicator.setVisibility(GONE);
            return;
        }
        // A single page hides the indicator with INVISIBLE, keeping its space: currentPage 1 of
        // totalPage 1 hides it, while page 2 of 3 shows it and sets current 2 and total 3.
        if (totalPage == 1 && currentPage == totalPage) {
            indicator.setVisibility(INVISIBLE);
        } else {
            indicator.show();
            indicator.setIndicatorCurrScreenPage(currentPage);
            indicator.setIndicatorAllScreenPage(totalPage);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        StreamPasswordManager.getInstance().clearAll();
    }
}
