/*
 * Lays out RecyclerView items left to right, starting a new row when the next item's decorated
 * width would pass the content width, and scrolls the rows vertically. onLayoutChildren measures
 * every item, stores each frame in itemRects by adapter position and groups items into Row
 * objects; finishRow centers shorter items vertically within their row. layoutItems attaches only
 * rows that intersect the visible area, shifted by scrollY, and recycles the views of the other
 * rows. scrollVerticallyBy keeps scrollY between 0 and contentHeight minus the visible height. An
 * optional ChildLayoutListener hears about the first overflowing item and the row count, each at
 * most once per instance.
 */
package hik.pm.service.adddevice.presentation.room;

import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class FlowLayoutManager extends RecyclerView.LayoutManager {
    protected int width, height;
    final FlowLayoutManager self = this;
    private int paddingLeft, paddingRight, paddingTop;
    /**
     * Vertical scroll offset in pixels, 0 at the top; it is subtracted from each frame when items
     * are placed on screen.
     */
    private int scrollY = 0;
    /**
     * Set after the first onRowOverflow call and never cleared, so that callback fires at most
     * once.
     */
    private boolean listenerNotified;
    private int contentWidth;
    /**
     * Total height of all rows, raised to at least the visible height so the scroll limit cannot
     * go negative.
     */
    protected int contentHeight = 0;

    private boolean rowsReported;
    private Row currentRow = new Row();
    private List<Row> rows = new ArrayList<>();
    private ChildLayoutListener childListener;
    /**
     * Frame of each item in content coordinates, without the scroll offset, keyed by adapter
     * position.
     */
    private SparseArray<Rect> itemRects = new SparseArray<>();

    public FlowLayoutManager() {
        setAutoMeasureEnabled(true);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        // Items keep their own measured size; the manager only positions them.
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // With an empty adapter everything is detached and scrolling resets, so a list that later
        // fills starts at the top.
        if (getItemCount() == 0) {
            detachAndScrapAttachedViews(recycler);
            scrollY = 0;
            return;
        }
        // A pre-layout with nothing attached has nothing to animate from.
        if (getChildCount() == 0 && state.isPreLayout()) {
            return;
        }
        //分离scrap缓存，使item rebuild，status为invalid
        detachAndScrapAttachedViews(recycler);

        if (getChildCount() == 0) {
            this.width = getWidth();
            this.height = getHeight();
            this.paddingLeft = getPaddingLeft();
            this.paddingRight = getPaddingRight();
            this.paddingTop = getPaddingTop();
            // Width a row may fill, e.g. width 1080 with padding 30 and 30 gives 1020.
            this.contentWidth = width - paddingLeft - paddingRight;
        }

        // Rows and frames are rebuilt from scratch on each pass; lineOffsetY is the top of the
        // current row.
        this.contentHeight = 0;
        int lineOffsetY = this.paddingTop;

        currentRow = new Row();
        rows.clear();
        itemRects.clear();
        removeAllViews();

        //当前行已用宽度及当前行最大高度
        int offsetX = 0;
        int maxHeight = 0;

        for (int i = 0; i < getItemCount(); i++) {
            View view = recycler.getViewForPosition(i);
            // GONE items get no frame or row. If the last item is GONE, the pending row is closed
            // here, because continue skips the end-of-list check below.
            if (view.getVisibility() == View.GONE) {
                if (i == getItemCount() - 1 && !currentRow.items.isEmpty()) {
                    finishRow();
                    contentHeight += maxHeight;
                }
                continue;
            }
            measureChildWithMargins(view, 0, 0);

            int viewWidth = getDecoratedMeasuredWidth(view);
            int viewHeight = getDecoratedMeasuredHeight(view);

            // Right edge the row would reach with this item, e.g. contentWidth 1020 and offsetX
            // 800: width 200 gives 1000 and fits, width 250 gives 1050 and wraps.
            int lineOffsetX = offsetX + viewWidth;

            if (lineOffsetX <= contentWidth) {
                int left = paddingLeft + offsetX;
                Rect frame = itemRects.get(i);
                if (frame == null) {
                    frame = new Rect();
                }
                frame.set(left, lineOffsetY, left + viewWidth, lineOffsetY + viewHeight);
                itemRects.put(i, frame);

                maxHeight = Math.max(maxHeight, viewHeight);
                currentRow.addItem(new Item(viewHeight, view, frame));

                currentRow.setTop(lineOffsetY);
                currentRow.setHeight(maxHeight);

                //超出可视区域时通知监听器
                if (contentHeight + viewHeight > getMaxScrollOffset() && !listenerNotified) {
                    if (childListener != null) {
                        childListener.onRowOverflow(i, rows.size());
                    }
                    listenerNotified = true;
                }
                offsetX = lineOffsetX;
            } else {       //换行
                // If the very first item is wider than contentWidth, the row is still empty, so
                // nothing is closed and maxHeight 0 leaves lineOffsetY unchanged.
                if (!currentRow.items.isEmpty()) {
                    finishRow();
                }

                // The new row starts below the previous one by that row's tallest item.
                lineOffsetY += maxHeight;
                contentHeight += maxHeight;
                int left = paddingLeft;
                Rect frame = itemRects.get(i);
                if (frame == null) {
                    frame = new Rect();
                }
                frame.set(left, lineOffsetY, left + viewWidth, lineOffsetY + viewHeight);
                itemRects.put(i, frame);

                //超出可视区域时通知监听器
                if (contentHeight + viewHeight > getMaxScrollOffset() && !listenerNotified) {
                    if (childListener != null) {
                        childListener.onRowOverflow(i, rows.size());
                    }
                    listenerNotified = true;
                }

                currentRow.addItem(new Item(viewHeight, view, frame));
                currentRow.setTop(lineOffsetY);
                currentRow.setHeight(viewHeight);
                maxHeight = viewHeight;
                offsetX = viewWidth;
            }

            // The last item closes its row and adds that row's height.
            if (i == getItemCount() - 1) {
                finishRow();
                contentHeight += maxHeight;
            }

        }
        int contentFillHeight = getMaxScrollOffset();
        // E.g. rows totalling 300 in a 900-pixel visible area give contentHeight 900, so the
        // scroll limit is 0.
        contentHeight = Math.max(contentHeight, contentFillHeight);

        //通知监听器总行数
        if (childListener != null && !rowsReported) {
            childListener.onLayoutFinished(rows.size());
            rowsReported = true;
        }

        layoutItems(recycler, state);
    }

    /**
     * Places the attached views for the current scrollY; called after layout and after each
     * scroll.
     */
    private void layoutItems(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.isPreLayout()) {
            return;
        }

        //计算可视区域
        Rect visibleRect = new Rect(getPaddingLeft(), getPaddingTop() + scrollY, getWidth() - getPaddingRight(), getHeight() - getPaddingBottom() + scrollY);

        //重排可视区域内的items
        for (int i = 0; i < rows.size(); i++) {
            Row row = rows.get(i);
            float top = row.top;
            float bottom = row.top + row.height;

            List<Item> items = row.items;
            // A row counts as visible when its span overlaps the visible rect; a row that only
            // touches an edge is recycled.
            if (top < visibleRect.bottom && visibleRect.top < bottom) {
                //relayout items
                for (int j = 0; j < items.size(); j++) {
                    View scrap = items.get(j).view;
                    if (scrap == null) {
                        // A recycled item's position is found by searching itemRects for this
                        // exact Rect instance (SparseArray compares values with ==), then reading
                        // its key.
                        scrap = recycler.getViewForPosition(itemRects.keyAt(itemRects.indexOfValue(items.get(j).rect)));
                        items.get(j).view = scrap;
                    }
                    measureChildWithMargins(scrap, 0, 0);
                    addView(scrap);
                    Rect rect = items.get(j).rect;
                    // Content coordinates become view coordinates by subtracting scrollY.
                    layoutDecoratedWithMargins(scrap, rect.left, rect.top-scrollY, rect.right, rect.bottom-scrollY);

                }
            } else {
                for (int j = 0; j < items.size(); j++) {
                    View scrap = items.get(j).view;
                    if (scrap != null) {
                        removeAndRecycleView(scrap, recycler);
                        // Clearing the reference makes the row fetch a fresh view from the
                        // recycler when it becomes visible again.
                        items.get(j).view = null;
                    }
                }
            }
        }
    }

    /**
     * Centers each item in the current row: its target top is row top + (row height − item height)
     * / 2. E.g. row top 100, height 80, item height 40 gives 120. Only items whose top lies above
     * that target move; the tallest item stays put. The row is then appended to rows and a fresh
     * row begins.
     */
    private void finishRow() {
        List<Item> items = currentRow.items;
        for (int i = 0; i < items.size(); i++) {
            Item item = items.get(i);
            View view = item.view;
            int position = getPosition(view);
            Rect frame = itemRects.get(position);
            if (frame.top < currentRow.top + (currentRow.height - items.get(i).height) / 2f) {
                Rect rect = itemRects.get(position);
                if (rect == null) {
                    rect = new Rect();
                }
                rect.set(itemRects.get(position).left,
                        (int) (currentRow.top + (currentRow.height - items.get(i).height) / 2f),
                        itemRects.get(position).right,
                        (int) (currentRow.top + (currentRow.height - items.get(i).height) / 2f + getDecoratedMeasuredHeight(view)));

                itemRects.put(position, rect);
                item.setRect(rect);
                items.set(i, item);
            }
        }
        currentRow.items = items;
        rows.add(currentRow);
        currentRow = new Row();
    }

    //滑动时返回点位移dy
    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Clamps the step, e.g. contentHeight 1500, visible 900, scrollY 500, dy 200 gives 100;
        // scrollY 50 with dy −80 gives −50.
        int scroll = dy;
        if (scrollY + scroll < 0) {
            scroll = -scrollY;
        } else if (scrollY + scroll > contentHeight - getMaxScrollOffset()) {
            scroll = (contentHeight - getMaxScrollOffset()) - scrollY;
        }
        scrollY = scrollY + scroll;

        offsetChildrenVertical(-scroll);
        layoutItems(recycler, state);
        // Returning the applied amount tells RecyclerView how much of dy was consumed.
        return scroll;
    }

    //可视区域高度
    private int getMaxScrollOffset() {
        // Visible content height: the view height minus its top and bottom padding.
        return self.getHeight() - self.getPaddingBottom() - self.getPaddingTop();
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    /**
     * view is null while the item is recycled; rect is the same instance stored in itemRects,
     * which the lookup in layoutItems relies on.
     */
    public class Item {
        View view;
        Rect rect;
        int height;

        public void setRect(Rect rect) {
            this.rect = rect;
        }

        public Item(int height, View view, Rect rect) {
            this.height = height;
            this.view = view;
            this.rect = rect;
        }
    }

    public class Row {
        float top;
        float height;
        List<Item> items = new ArrayList<>();

        public void setTop(float top) {
            this.top = top;
        }

        public void setHeight(float height) {
            this.height = height;
        }

        public void addItem(Item item) {
            this.items.add(item);
        }
    }

    /**
     * onLayoutFinished gets the row count; onRowOverflow gets an adapter position and the number
     * of rows finished before it.
     */
    public interface ChildLayoutListener {
        void onLayoutFinished(int rowCount);

        void onRowOverflow(int childIndex, int rowIndex);
    }

    private static final String TAG = "FlowLayoutManager";
}
