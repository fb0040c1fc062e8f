package hik.pm.widget.pulltorefresh;

import android.annotation.TargetApi;
import android.view.View;

/**
 * Helper class which manages the over-scroll logic.
 */
@TargetApi(9)
public final class OverscrollHelper {

    /**
     * The header moves half as far as the content overscrolled.
     */
    static final float DEFAULT_OVERSCROLL_SCALE = 0.5f;

    /**
     * Helper method for Views which call {@code overscrollBy(...)}. This should be called
     * from the method with the same signature in the View.
     */
    public static void overScroll(PullToRefreshBase<?> refreshView, int deltaX, int scrollX,
                                  int deltaY, int scrollY, boolean isTouchEvent) {
        // A scrollRange of 0 puts both scroll ends at 0.
        overScroll(refreshView, deltaX, scrollX, deltaY, scrollY, 0, isTouchEvent);
    }

    public static void overScroll(PullToRefreshBase<?> refreshView, int deltaX, int scrollX,
                                  int deltaY, int scrollY, int scrollRange, boolean isTouchEvent) {
        overScroll(refreshView, deltaX, scrollX, deltaY, scrollY, scrollRange, 0,
                DEFAULT_OVERSCROLL_SCALE, isTouchEvent);
    }

    /**
     * Helper method for Views which call {@code overscrollBy(...)}. This should be called
     * from the method with the same signature in the View.
     *
     * @param refreshView - PullToRefresh view that called overScroll
     * @param deltaX      - deltaX as passed to overScrollBy(...) call
     * @param scrollX     - scrollX as passed to overScrollBy(...) call
     * @param deltaY      - deltaY as passed to overScrollBy(...) call
     * @param scrollY     - scrollY as passed to overScrollBy(...) call
     * @param scrollRange - scrollRange as passed to overScrollBy(...) call
     * @param fuzzyThreshold - Tolerance applied around the ends of the scrollRange.
     * @param scaleFactor    - A scale factor to apply to the over scroll size.
     * @param isTouch    - Is this OverScroll event as a result of a touch event
     */
    public static void overScroll(PullToRefreshBase<?> refreshView, int deltaX, int scrollX,
                                  int deltaY, int scrollY, int scrollRange, int fuzzyThreshold,
                                  float scaleFactor, boolean isTouch) {

        // Check that OverScroll is enabled and we're not currently refreshing.
        if (!refreshView.isPullToRefreshOverScrollEnabled() || refreshView.isRefreshing()) {
            return;
        }

        // Pick the values along the scroll direction.
        final int deltaOverScroll, scrollValue, currentScroll;
        switch (refreshView.getPullToRefreshScrollDirection()) {
            case HORIZONTAL:
                currentScroll = refreshView.getScrollX();
                deltaOverScroll = deltaX;
                scrollValue = scrollX;
                break;
            case VERTICAL:
            default:
                currentScroll = refreshView.getScrollY();
                deltaOverScroll = deltaY;
                scrollValue = scrollY;
        }

        final IPullToRefresh.Mode mode = refreshView.getMode();

        // Only non-touch overscroll, such as a fling, moves the header. A touch arriving during
        // OVERSCROLLING resets it instead.
        if (mode.permitsPullToRefresh() && !isTouch && deltaOverScroll != 0) {
            // For example, scrollValue 0 and delta -40 give -40. With threshold 0 and
            // currentScroll 0, the header scroll is 0.5 * -40 = -20.
            final int newScrollValue = (deltaOverScroll + scrollValue);
            if (newScrollValue < (0 - fuzzyThreshold)) {
                // Check the mode supports the overscroll direction, and then move scroll
                if (mode.showHeaderLoadingLayout()) {
                    // OVERSCROLLING is entered only from rest, so repeated calls within one
                    // overscroll do not set it again.
                    if (currentScroll == 0) {
                        refreshView.setState(IPullToRefresh.State.OVERSCROLLING);
                    }
                    refreshView
                            .setHeaderScroll((int) (scaleFactor * (currentScroll + newScrollValue)));
                }
            } else if (newScrollValue > (scrollRange + fuzzyThreshold)) {
                // Check the mode supports the overscroll direction, and then move scroll
                if (mode.showFooterLoadingLayout()) {
                    if (currentScroll == 0) {
                        refreshView.setState(IPullToRefresh.State.OVERSCROLLING);
                    }
                    // Measured past the far end. For example, range 1000 and new value 1040 give
                    // 0.5 * 40 = 20 from rest.
                    refreshView.setHeaderScroll(
                            (int) (scaleFactor * (currentScroll + newScrollValue - scrollRange)));
                }
            } else if (Math.abs(newScrollValue) <= fuzzyThreshold
                    || Math.abs(newScrollValue - scrollRange) <= fuzzyThreshold) {
                // Means we've stopped overscrolling, so scroll back to 0
                refreshView.setState(IPullToRefresh.State.RESET);
            }
        } else if (isTouch && IPullToRefresh.State.OVERSCROLLING == refreshView.getState()) {
            refreshView.setState(IPullToRefresh.State.RESET);
        }
    }

    /**
     * @return true if {@link View#getOverScrollMode()
     * View.getOverScrollMode()} != {@link View#OVER_SCROLL_NEVER OVER_SCROLL_NEVER}.
     */
    static boolean isOverScrollEnabled(View view) {
        return view.getOverScrollMode() != View.OVER_SCROLL_NEVER;
    }
}
