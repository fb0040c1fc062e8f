/*
 * Layout manager that places items left to right, wraps to a new row when the next item would pass
 * the padded width, and scrolls the rows vertically. onLayoutChildren measures every item, stores
 * each item's rect in content coordinates in childRects and groups items into Row objects;
 * finishRow vertically centres shorter items in their row. layoutChildrenInRows then attaches only
 * the rows that intersect the visible frame, shifted up by scrollOffset, and recycles the views of
 * rows outside it. scrollVerticallyBy clamps scrollOffset to the range from 0 to contentHeight
 * minus the available height and runs that pass again, and an optional listener hears once about
 * the first overflow and once about the first completed layout.
 */
package hik.pm.business.visualintercom.ui.adapter;

import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 流式布局管理器
 */

public class FlowLayoutManager extends RecyclerView.LayoutManager {
    private static final String TAG = "FlowLayoutManager";
    /**
     * Both callbacks fire only when this is non-null.
     */
    private ChildLayoutListener listener;
    /**
     * One-shot guard: it is never reset, so onLayoutCompleted fires at most once per instance.
     */
    private boolean sizeNotified;
    /**
     * One-shot guard as well, so a later layout that overflows again does not notify a second
     * time.
     */
    private boolean overflowNotified;
    /**
     * How far the content is scrolled up in pixels, with 0 at the top; clamped after each layout
     * and on each scroll.
     */
    private int scrollOffset = 0;

    private int paddingLeft;
    private int paddingRight;
    private int paddingTop;

    protected int width;
    protected int height;
    /**
     * Width inside the horizontal padding; an item wraps when its right edge would pass it.
     */
    private int availableWidth;
    /**
     * Sum of row heights, raised to at least the available height so the scroll range never goes
     * negative.
     */
    protected int contentHeight = 0;

    /**
     * Row being filled; finishRow appends it to rows and starts a new one.
     */
    private Row currentRow = new Row();

    private List<Row> rows = new ArrayList<>();

    /**
     * Item rects in content coordinates before scrollOffset is applied, keyed by adapter position.
     */
    private SparseArray<Rect> childRects = new SparseArray<>();

    final FlowLayoutManager self = this;

    /**
     * 行
     */
    public class Row {
        List<Item> items = new ArrayList<>();
        /**
         * top and height are in content coordinates; height is the tallest item in the row.
         */
        float top;
        float height;

        public void setTop(float top) {
            this.top = top;
        }

        public void setHeight(float height) {
            this.height = height;
        }

        public void addItem(Item view) {
            this.items.add(view);
        }
    }

    /**
     * item项目
     */
    public class Item {
        /**
         * Decorated measured height, used to centre the item within its row.
         */
        int itemHeight;
        /**
         * Null while the row is off screen and its view has been recycled.
         */
        View view;
        Rect rect;

        public void setRect(Rect rect) {
            this.rect = rect;
        }

        public Item(int itemHeight, View view, Rect rect) {
            this.itemHeight = itemHeight;
            this.view = view;
            this.rect = rect;
        }
    }

    public FlowLayoutManager() {
        // Auto-measure lets a wrap_content RecyclerView take its size from the children laid out
        // here.
        setAutoMeasureEnabled(true);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // When there are no items the scroll offset goes back to 0, so the next non-empty layout starts at
        // the top.
        if (getItemCount() == 0) {
            detachAndScrapAttachedViews(recycler);
            scrollOffset = 0;
            return;
        }
        // In a pre-layout pass with nothing attached there is nothing to lay out.
        if (getChildCount() == 0 && state.isPreLayout()) {
            return;
        }
        // All attached views are scrapped so the pass below can fetch and place them again.
        detachAndScrapAttachedViews(recycler);
        // Size and padding are captured only when no child is attached. Otherwise the values from an earlier
        // pass are reused.
        if (getChildCount() == 0) {
            width = getWidth();
            height = getHeight();

            paddingLeft = getPaddingLeft();
            paddingRight = getPaddingRight();
            paddingTop = getPaddingTop();

            availableWidth = width - paddingLeft - paddingRight;
        }

        contentHeight = 0;
        int offsetY = paddingTop;

        currentRow = new Row();
        rows.clear();
        childRects.clear();

        removeAllViews();
        // 初始化行偏移和列偏移
        int offsetX = 0;
        int maxHeightItemInRow = 0;

        // Every item is fetched and measured on each layout, not just the visible ones, because
        // the full content height and all rects are needed for scrolling.
        for (int i = 0; i < getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            // A GONE item takes no space; when it is the last item the row is closed here, since
            // continue skips the end-of-list check below.
            if (View.GONE == child.getVisibility()) {
                if (i == getItemCount() - 1) {
                    finishRow();
                    contentHeight += maxHeightItemInRow;
                }
                continue;
            }
            measureChildWithMargins(child, 0, 0);
            int width = getDecoratedMeasuredWidth(child);
            int height = getDecoratedMeasuredHeight(child);

            // Fits when offsetX + width <= availableWidth: with availableWidth 300, offsetX 250
            // and width 60 the sum 310 forces a wrap.
            if (offsetX + width <= availableWidth) {
                // 未满一行时
                Rect itemRect = childRects.get(i);
                if (itemRect == null) {
                    itemRect = new Rect();
                }

                // offsetX is measured from the left padding, so paddingLeft is added to get the
                // rect.
                itemRect.set(paddingLeft + offsetX, offsetY,
                        paddingLeft + offsetX + width, offsetY + height);
                childRects.put(i, itemRect);

                offsetX += width;
                maxHeightItemInRow = Math.max(maxHeightItemInRow, height);

                currentRow.addItem(new Item(height, child, itemRect));
                currentRow.setTop(offsetY);
                currentRow.setHeight(maxHeightItemInRow);
                // The overflow test adds this item's height to the heights of the rows already
                // finished.
                if (contentHeight + height > getAvailableHeight() && !overflowNotified) {
                    if (this.listener != null) {
                        this.listener.onOverflowReached(i, rows.size());
                    }
                    overflowNotified = true;
                }
            } else {
                // 已满一行
                finishRow();
                // The new row starts below the tallest item of the row just closed.
                offsetY += maxHeightItemInRow;
                contentHeight += maxHeightItemInRow;
                int itemLeft = paddingLeft;

                Rect itemRect = childRects.get(i);
                if (itemRect == null) {
                    itemRect = new Rect();
                }
                itemRect.set(itemLeft, offsetY, itemLeft + width, offsetY + height);
                childRects.put(i, itemRect);

                if (contentHeight + height > getAvailableHeight() && !overflowNotified) {
                    if (this.listener != null) {
                        this.listener.onOverflowReached(i, rows.size());
                    }
                    overflowNotified = true;
                }

                currentRow.addItem(new Item(height, child, itemRect));
                currentRow.setTop(offsetY);
                currentRow.setHeight(height);

                maxHeightItemInRow = height;

                // The item now sits at the start of the new row, so the next one goes right after
                // it.
                offsetX = width;
            }

            // 到达最后一个item时，直接单独处理完最后一行
            if (i == getItemCount() - 1) {
                finishRow();
                contentHeight += maxHeightItemInRow;
            }
        }

        contentHeight = Math.max(contentHeight, getAvailableHeight());
        // Pulls the offset back when content shrank: content 800, available 500 and offset 400
        // give 300.
        scrollOffset = Math.min(scrollOffset, contentHeight - getAvailableHeight());
        if (this.listener != null && !sizeNotified) {
            this.listener.onLayoutCompleted(rows.size());
            sizeNotified = true;
        }
        layoutChildrenInRows(recycler, state);
    }

    /**
     * 布局行数据
     *
     * @param recycler 管理View回收复用的对象
     * @param state 管理View状态的对象
     */
    private void layoutChildrenInRows(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Views are attached only in the real layout pass, not in pre-layout.
        if (state.isPreLayout()) {
            return;
        }
        // Visible window in content coordinates: the padded viewport moved down by scrollOffset.
        Rect displayFrame = new Rect(
                getPaddingLeft(),
                getPaddingTop() + scrollOffset,
                getWidth() - getPaddingRight(),
                scrollOffset + (getHeight() - getPaddingBottom())
        );

        for (int i = 0; i < rows.size(); i++) {
            Row row = rows.get(i);
            float lineTop = row.top;
            float lineBottom = lineTop + row.height;

            // Strict overlap test: with a frame from 300 to 800, a row from 780 to 840 is laid out
            // and a row from 800 to 860 is not.
            if (lineTop < displayFrame.bottom && displayFrame.top < lineBottom) {
                List<Item> items = row.items;
                for (int j = 0; j < items.size(); j++) {
                    View scrap = items.get(j).view;
                    // A row recycled earlier has null views; the position is recovered by finding
                    // this rect instance in childRects, since SparseArray.indexOfValue compares by
                    // identity, so the item and the map must share the same Rect object.
                    if (scrap == null) {
                        scrap = recycler.getViewForPosition(
                                childRects.keyAt(childRects.indexOfValue(items.get(j).rect)));
                        items.get(j).view = scrap;
                    }
                    measureChildWithMargins(scrap, 0, 0);
                    addView(scrap);
                    Rect rect = items.get(j).rect;
                    // Rects are in content coordinates, so scrollOffset is subtracted to place the
                    // view on screen.
                    layoutDecoratedWithMargins(scrap, rect.left, rect.top - scrollOffset,
                            rect.right,
                            rect.bottom - scrollOffset);
                }
            } else {
                // Views of rows outside the frame are recycled and nulled so they are fetched
                // again when the row comes back.
                List<Item> items = row.items;
                for (int j = 0; j < items.size(); j++) {
                    if (items.get(j).view != null) {
                        removeAndRecycleView(items.get(j).view, recycler);
                        items.get(j).view = null;
                    }
                }
            }
        }

    }

    /**
     * Closes currentRow by centring its shorter items, then appends it to rows and starts an empty
     * row.
     */
    private void finishRow() {
        List<Item> items = currentRow.items;
        for (int i = 0; i < items.size(); i++) {
            Item item = items.get(i);
            View view = item.view;
            int pos = getPosition(view);
            // Shorter items are moved down to centre them in the row. Example: row top 100, height
            // 60, item 40 gives top 110. Rects are stored under the loop index but read here by
            // getPosition(view), so the two keys must match.
            if (childRects.get(pos).top < currentRow.top +
                    ((currentRow.height - items.get(i).itemHeight) / 2f)) {
                Rect temp = childRects.get(pos);
                if (temp == null) {
                    temp = new Rect();
                }
                temp.set(
                        childRects.get(pos).left,
                        (int) (currentRow.top + (currentRow.height - items.get(i).itemHeight) / 2f),

                        childRects.get(pos).right,
                        (int) (currentRow.top +
                                (currentRow.height - items.get(i).itemHeight) / 2f + getDecoratedMeasuredHeight(view)));
                childRects.put(pos, temp);
                item.setRect(temp);
                items.set(i, item);
            }
        }
        currentRow.items = items;
        rows.add(currentRow);
        currentRow = new Row();
    }

    /**
     * 竖直方向滚动的响应事件
     *
     * @param dy 移动的距离，>0即视图向上移动，<0即为视图向下移动
     */
    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler,
                 RecyclerView.State state) {
        int delta = dy;
        // Clamp at the top: offset 20 with dy -50 scrolls only -20.
        if (scrollOffset + dy < 0) {
            delta = -scrollOffset;
        } else if (scrollOffset + dy > contentHeight - getAvailableHeight()) {
            delta = contentHeight - getAvailableHeight() - scrollOffset;
        }
        scrollOffset += delta;
        // Attached children move opposite to the scroll, then the row pass attaches rows that
        // became visible and recycles those that left.
        offsetChildrenVertical(-delta);
        layoutChildrenInRows(recycler, state);
        // Returning the distance actually scrolled tells RecyclerView how much of dy was consumed.
        return delta;
    }

    private int getAvailableHeight() {
        // Height inside the vertical padding, the space rows are measured against.
        return self.getHeight() - self.getPaddingBottom() - self.getPaddingTop();
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    /**
     * 布局监听器类
     */
    public interface ChildLayoutListener {

        /**
         * 内容高度超出可用高度时回调
         *
         * @param lastVisiblePos 首个超出可用高度的item位置
         * @param lastRowIndex 已完成的行数
         */
        void onOverflowReached(int lastVisiblePos, int lastRowIndex);

        /**
         * 布局完成监听
         *
         * @param rowSize 初次布局总共行数
         */
        void onLayoutCompleted(int rowSize);
    }
}
