/*
 * Puts a PinnedSectionListView inside the pull-to-refresh base in the same way as the plain list
 * version. The inner view is built from the context alone, so attrs are ignored. The readiness
 * checks for both ends ask AbsListViews about that view. Only setAdapter is forwarded here; every
 * other list call has to go through getRefreshableView.
 */
package hik.pm.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;

/**
 * Pull to refresh around a PinnedSectionListView.
 */
public class PullToRefreshPinnedSectionListView extends PullToRefreshBase<PinnedSectionListView> {

    public PullToRefreshPinnedSectionListView(Context context) {
        super(context);
    }

    public PullToRefreshPinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected PinnedSectionListView createRefreshableView(Context context, AttributeSet attrs) {
        return new PinnedSectionListView(context);
    }

    @Override
    protected boolean isReadyForPullStart() {
        return AbsListViews.atStart(getRefreshableView());
    }

    @Override
    protected boolean isReadyForPullEnd() {
        return AbsListViews.atEnd(getRefreshableView());
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }
}
