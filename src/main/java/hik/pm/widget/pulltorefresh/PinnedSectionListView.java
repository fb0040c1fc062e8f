/*
 * After the list draws its rows, finds the section row that heads the first visible row and draws
 * a copy of it at the top padding edge, over the rows. The copy comes from the adapter's getView
 * and is kept along with its position, so it is rebuilt only when the heading section changes.
 * Adapters that do not implement the pinned-section interface get a plain list.
 */
package hik.pm.widget.pulltorefresh;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView whose section rows (item view types the adapter calls pinned) stay drawn at the top
 * while the rows of their section scroll beneath.
 */
public class PinnedSectionListView extends ListView {

    public interface PinnedSectionListAdapter extends ListAdapter {
        boolean isItemViewTypePinned(int viewType);
    }

    private View pinnedView;
    private int pinnedPosition = -1;

    public PinnedSectionListView(Context context) {
        super(context);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Walks back from fromPosition to the nearest pinned row; a fromPosition past the end is
     * clamped to the last item, and -1 means there is no section above.
     */
    private int findSectionPosition(int fromPosition) {
        ListAdapter adapter = getAdapter();
        if (!(adapter instanceof PinnedSectionListAdapter)) {
            return -1;
        }
        PinnedSectionListAdapter sections = (PinnedSectionListAdapter) adapter;
        for (int position = Math.min(fromPosition, adapter.getCount() - 1); position >= 0; position--) {
            if (sections.isItemViewTypePinned(adapter.getItemViewType(position))) {
                return position;
            }
        }
        return -1;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // No children means there is nothing visible to pin against.
        int section = getChildCount() == 0 ? -1 : findSectionPosition(getFirstVisiblePosition());
        if (section < 0) {
            return;
        }
        View first = getChildAt(0);
        // When the section row itself is first and fully visible it is already drawn in place, so
        // no copy is drawn.
        if (section == getFirstVisiblePosition() && first.getTop() >= getPaddingTop()) {
            return;
        }
        if (section != pinnedPosition || pinnedView == null) {
            // The previous pinned view is passed as convertView so the adapter can reuse it.
            pinnedView = getAdapter().getView(section, pinnedView, this);
            pinnedPosition = section;
            // Width is the list width inside the horizontal padding; height is whatever the row
            // asks for.
            int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
            pinnedView.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            pinnedView.layout(0, 0, pinnedView.getMeasuredWidth(), pinnedView.getMeasuredHeight());
        }
        int save = canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        // Drawn after the children, at the padding offset, so it covers the rows beneath it.
        pinnedView.draw(canvas);
        canvas.restoreToCount(save);
    }
}
