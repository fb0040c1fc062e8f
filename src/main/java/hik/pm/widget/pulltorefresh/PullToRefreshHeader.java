/*
 * Shows the pull-down status of a vertical list: a status line for pull, release and refreshing, a
 * spinner while refreshing, and a last-refresh time. Each state callback only rewrites the status
 * text or the spinner's visibility. onPullStart and onReset both return to the pull-to-refresh
 * text, while onRefreshComplete hides the spinner and leaves the text as it is.
 */
package hik.pm.widget.pulltorefresh;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import hik.pm.widget.R;

/**
 * The pull-down indicator: a status line (pull, release, refreshing), the last refresh time and a
 * spinner while refreshing.
 */
public class PullToRefreshHeader extends LoadingLayout {

    private final TextView statusText;
    private final TextView timeText;
    private final ProgressBar progress;

    public PullToRefreshHeader(Context context) {
        super(context, true, PullToRefreshBase.Orientation.VERTICAL);
        setContentView(R.layout.widget_ptr_header);
        statusText = findViewById(R.id.ptr_status);
        timeText = findViewById(R.id.ptr_time);
        progress = findViewById(R.id.ptr_progress);
        // Runs only after all three views are found, so the header starts with the pull text and
        // no spinner.
        onReset();
    }

    public void setLastRefreshTime(String time) {
        timeText.setText(time);
        // Nothing in the header hides the time line again, so once a time is set it stays shown.
        timeText.setVisibility(VISIBLE);
    }

    @Override
    public void onPull(float scaleOfLayout) {
    }

    @Override
    public void onRefreshing() {
        statusText.setText(R.string.widget_ptr_refreshing);
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void onReleaseToRefresh() {
        statusText.setText(R.string.widget_ptr_release_to_refresh);
    }

    @Override
    public void onPullToRefresh() {
        statusText.setText(R.string.widget_ptr_pull_to_refresh);
    }

    @Override
    public void onRefreshComplete() {
        // The status text is left unchanged here; it returns to the pull text only through onReset
        // or onPullToRefresh.
        progress.setVisibility(View.GONE);
    }

    @Override
    public void onPullStart() {
        onPullToRefresh();
    }

    @Override
    public void onReset() {
        statusText.setText(R.string.widget_ptr_pull_to_refresh);
        progress.setVisibility(View.GONE);
    }
}
