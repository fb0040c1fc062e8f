/*
 * Static tests that tell whether an AbsListView shows its very first or its very last item flush
 * with its padded edge.
 */
package hik.pm.widget.pulltorefresh;

import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;

/**
 * Whether a list is scrolled to its first or its last item; an empty list is at both.
 */
final class AbsListViews {

    private AbsListViews() {
    }

    static boolean atStart(AbsListView list) {
        Adapter adapter = list.getAdapter();
        // No adapter, or an adapter with no items, counts as being at the start.
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        View first = list.getChildAt(0);
        // The first item must be at position 0 and its top must not be above the top padding; a
        // row scrolled 1 px up fails.
        return list.getFirstVisiblePosition() == 0 && (first == null || first.getTop() >= list.getPaddingTop());
    }

    static boolean atEnd(AbsListView list) {
        Adapter adapter = list.getAdapter();
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        View last = list.getChildAt(list.getChildCount() - 1);
        // Mirror of atStart: the last item must be visible and its bottom must lie inside the
        // bottom padding.
        return list.getLastVisiblePosition() == adapter.getCount() - 1
                && (last == null || last.getBottom() <= list.getHeight() - list.getPaddingBottom());
    }
}
