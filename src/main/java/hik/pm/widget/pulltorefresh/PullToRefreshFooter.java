/*
 * Shows the pull-up status of a vertical list as a status line and a spinner. Every state text
 * goes through showStatus, which writes only for style MORE. An EMPTY_NO_MORE footer therefore
 * keeps the empty text that onReset gives it, and its spinner stays hidden.
 */
package hik.pm.widget.pulltorefresh;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import hik.pm.widget.R;

/**
 * The pull-up indicator. Style MORE offers to load more; EMPTY_NO_MORE shows no text, for lists that
 * only refresh from the start.
 */
public class PullToRefreshFooter extends LoadingLayout {

    public enum Style {
        MORE, EMPTY_NO_MORE
    }

    private final Style style;
    private final TextView statusText;
    private final ProgressBar progress;

    public PullToRefreshFooter(Context context, Style style) {
        super(context, false, PullToRefreshBase.Orientation.VERTICAL);
        this.style = style;
        setContentView(R.layout.widget_ptr_footer);
        statusText = findViewById(R.id.ptr_status);
        progress = findViewById(R.id.ptr_progress);
        // Runs after both views are found, because onReset writes to the status text and the
        // spinner.
        onReset();
    }

    private void showStatus(int textRes) {
        // For EMPTY_NO_MORE the call is ignored, so whatever text is already shown stays.
        if (style == Style.MORE) {
            statusText.setText(textRes);
        }
    }

    @Override
    public void onPull(float scaleOfLayout) {
    }

    @Override
    public void onRefreshing() {
        showStatus(R.string.widget_ptr_loading);
        // The spinner follows the same style rule as the text, so an EMPTY_NO_MORE footer shows
        // nothing while loading.
        progress.setVisibility(style == Style.MORE ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onReleaseToRefresh() {
        showStatus(R.string.widget_ptr_release_to_load);
    }

    @Override
    public void onPullToRefresh() {
        showStatus(R.string.widget_ptr_pull_to_load);
    }

    @Override
    public void onRefreshComplete() {
        progress.setVisibility(View.GONE);
    }

    @Override
    public void onPullStart() {
        // A new pull starts from the same state as pulling before the release point.
        onPullToRefresh();
    }

    @Override
    public void onReset() {
        // Writes the text directly rather than through showStatus, so an EMPTY_NO_MORE footer is
        // cleared to empty text instead of keeping its old one.
        statusText.setText(style == Style.MORE ? statusText.getResources().getString(R.string.widget_ptr_pull_to_load) : "");
        progress.setVisibility(View.GONE);
    }
}
