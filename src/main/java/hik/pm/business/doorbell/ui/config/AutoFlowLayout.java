/*
 * setAdapter turns the adapter's cells into children and seeds checkedViews from the adapter's
 * values; touches then change checkedViews, and getData writes that state back into the adapter.
 * onMeasure sizes every child as one cell of a fixed grid and wraps rows, and onLayout repeats the
 * same wrapping with the width it is given so children land where they were measured. The layout
 * takes every touch for itself, so children never see one.
 */
package hik.pm.business.doorbell.ui.config;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays the adapter's cells out left to right, wrapping to a new row where the width runs out, and
 * lets the user check cells by tapping them or by sliding a finger across them. A checked cell
 * counts 1 in {@link #getData()}, an unchecked one 0.
 */
public class AutoFlowLayout extends ViewGroup {
    /**
     * getData and setAdapter dereference this, so setAdapter must run first.
     */
    private FlowAdapter adapter;
    /**
     * While false, each new check clears the others, leaving at most one cell checked.
     */
    private boolean multiChecked;
    /**
     * The checked state lives here, not in the children; getCheckedViews hands out this live list.
     */
    private final List<View> checkedViews = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private OnSlidingCheckListener onSlidingCheckListener;
    /**
     * The widest row of the last measure pass; 0 before the first one.
     */
    private int totalWidth;
    /**
     * The cell under the finger at the last DOWN or MOVE; null after UP or when the finger is off
     * every cell.
     */
    private View lastTouched;
    /**
     * Set once the finger reaches a second cell; an UP after that toggles nothing.
     */
    private boolean sliding;

    public AutoFlowLayout(Context context) {
        super(context);
    }

    public AutoFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMultiChecked(boolean multiChecked) {
        this.multiChecked = multiChecked;
    }

    public void setAdapter(FlowAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        checkedViews.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            View child = adapter.getView(i);
            addView(child);
            // Entry i of the adapter's data belongs to child i, so the array must hold at least
            // getCount entries.
            if (adapter.getData()[i] == 1) {
                checkedViews.add(child);
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnSlidingCheckListener(OnSlidingCheckListener listener) {
        this.onSlidingCheckListener = listener;
    }

    public List<View> getCheckedViews() {
        return checkedViews;
    }

    /**
     * One value per cell: 1 for a checked cell, 0 for the others.
     */
    public int[] getData() {
        // Each child's state is written back through setValue before the adapter's array is
        // returned.
        for (int i = 0; i < getChildCount(); i++) {
            adapter.setValue(i, checkedViews.contains(getChildAt(i)) ? 1 : 0);
        }
        return adapter.getData();
    }

    public void setItemChecked(int position, View view) {
        // Skipping an already checked view keeps the listener from firing twice; unlike toggle,
        // this never unchecks.
        if (view == null || checkedViews.contains(view)) {
            return;
        }
        if (!multiChecked) {
            checkedViews.clear();
        }
        checkedViews.add(view);
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(position, view);
        }
    }

    public void clearChecked() {
        // Backgrounds are reset here, but the adapter's values only change on the next getData.
        checkedViews.clear();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * The width of the widest row of cells.
     */
    public int getTotalWidth() {
        return totalWidth;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        // UNSPECIFIED usually carries size 0, which would push every cell after the first onto its
        // own row, so the width counts as unlimited.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            maxWidth = Integer.MAX_VALUE;
        }
        int rowWidth = 0;
        int rowHeight = 0;
        int height = 0;
        totalWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            // Cell i sits in column i % 22 and row i / 22, so cell 45 is column 1, row 2.
            View child = getChildAt(i);
            // a cell of the area grid over the picture, which this layout covers: 22 across its width, 18 down its height
            child.measure(part(MeasureSpec.getSize(widthMeasureSpec), i % 22, 22), part(MeasureSpec.getSize(heightMeasureSpec), i / 22, 18));
            // The rowWidth > 0 check places a cell wider than the limit alone on its row instead
            // of looping on an empty one.
            if (rowWidth + child.getMeasuredWidth() > maxWidth && rowWidth > 0) {
                height += rowHeight;
                rowWidth = 0;
                rowHeight = 0;
            }
            rowWidth += child.getMeasuredWidth();
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            totalWidth = Math.max(totalWidth, rowWidth);
        }
        // The last row never triggers a wrap, so its height is added here.
        height += rowHeight;
        setMeasuredDimension(resolveSize(totalWidth, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    /** The exact size of the index-th of count parts of size, the parts' edges spread evenly. */
    private static int part(int size, int index, int count) {
        // The edges telescope, so the parts sum exactly to size: with size 100 and count 22, part
        // 0 is 4 and part 1 is 9 - 4 = 5.
        return MeasureSpec.makeMeasureSpec((index + 1) * size / count - index * size / count, MeasureSpec.EXACTLY);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l;
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x + w > maxWidth && x > 0) {
                x = 0;
                y += rowHeight;
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w;
            rowHeight = Math.max(rowHeight, h);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true for every event, DOWN included, keeps children from getting touches, so
        // their own click listeners never fire.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Null when the point lies outside every cell.
        View touched = findChildAt((int) event.getX(), (int) event.getY());
        switch (event.getAction()) {
            // DOWN only records the starting cell; a tap toggles on UP.
            case MotionEvent.ACTION_DOWN:
                sliding = false;
                lastTouched = touched;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (touched != null && touched != lastTouched) {
                    // The first move onto a new cell also checks the cell where the finger went
                    // down, which DOWN left unchanged.
                    if (!sliding && lastTouched != null) {
                        slideOver(lastTouched);
                    }
                    sliding = true;
                    slideOver(touched);
                    lastTouched = touched;
                }
                return true;
            case MotionEvent.ACTION_UP:
                // A tap toggles the cell under the finger at release and reports it; after a
                // slide, UP changes nothing.
                if (!sliding && touched != null) {
                    toggle(touched);
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(indexOfChild(touched), touched);
                    }
                }
                lastTouched = null;
                return true;
            default:
                // ACTION_CANCEL lands here and leaves lastTouched set until the next DOWN
                // overwrites it.
                return true;
        }
    }

    private void slideOver(View view) {
        // Sliding only checks and never unchecks; the listener is told even when the cell was
        // already checked.
        if (!checkedViews.contains(view)) {
            toggle(view);
        }
        if (onSlidingCheckListener != null) {
            onSlidingCheckListener.onSlidingCheck(indexOfChild(view), view);
        }
    }

    private void toggle(View view) {
        if (checkedViews.contains(view)) {
            checkedViews.remove(view);
        } else {
            if (!multiChecked) {
                checkedViews.clear();
            }
            checkedViews.add(view);
        }
    }

    private View findChildAt(int x, int y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Right and bottom edges are exclusive, so a point on a shared edge belongs to one
            // cell only.
            if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                return child;
            }
        }
        return null;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    public interface OnSlidingCheckListener {
        void onSlidingCheck(int position, View view);
    }
}
