package hik.pm.widget.pulltorefresh;

import android.view.View;

/**
 * A view that wraps a scrolling view (its refreshable view) and asks for a refresh when it is
 * pulled past its start (header) or its end (footer).
 */
public interface IPullToRefresh<T extends View> {

    enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        public boolean permitsPullToRefresh() {
            return this != DISABLED;
        }

        public boolean showHeaderLoadingLayout() {
            return this == PULL_FROM_START || this == BOTH;
        }

        public boolean showFooterLoadingLayout() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, MANUAL_REFRESHING, OVERSCROLLING
    }

    /**
     * fromHeader is true for a refresh from the start (pull down, or setRefreshing), false for
     * one from the end (pull up to load more).
     */
    interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView, boolean fromHeader);
    }

    Mode getMode();

    void setMode(Mode mode);

    T getRefreshableView();

    boolean isRefreshing();

    void setRefreshing();

    void onRefreshComplete();

    void setOnRefreshListener(OnRefreshListener<T> listener);
}
