/*
 * Item decoration that reserves a gap of size pixels around or between items and paints dividers
 * into it. Offsets depend on the layout manager: a grid or any non-linear manager gets the gap on
 * every side, a horizontal list on left and right, a vertical list on top and bottom. Drawing
 * happens only for LinearLayoutManager and its subclasses, using a Drawable and/or a filled Paint
 * of the given color, and the Paint exists only with the two-argument constructor. For grids the
 * style field picks between inner lines only and lines around every cell.
 */
package hik.pm.business.visualintercom.ui.adapter;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 类描述：为RV提供分割线的装饰
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * When not null it is drawn into each divider rect before the paint rect.
     */
    private Drawable divider;
    /**
     * Opaque white by default; only the two-argument constructor applies it to a Paint.
     */
    private int color = 0xffffffff;
    /**
     * Null with the one-argument constructor, so then the drawRect steps are skipped and only the
     * offsets and any divider drawable take effect.
     */
    private Paint paint;
    /**
     * Gap thickness in pixels, used both for the item offsets and for the thickness of each drawn
     * line.
     */
    private int size;
    /**
     * 0 selects inner grid lines and any other value lines around all cells; it starts at 0.
     */
    private int style;

    public DividerItemDecoration(int size) {
        this.size = size;
    }

    public DividerItemDecoration(int size, int color) {
        this.size = size;
        this.color = color;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(size * 2);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        // Without a layout manager outRect is left as RecyclerView passed it.
        if (parent.getLayoutManager() == null) {
            return;
        }
        // GridLayoutManager extends LinearLayoutManager, so it has to be excluded by name to reach
        // the all-sides case.
        if (!(parent.getLayoutManager() instanceof LinearLayoutManager)
                || parent.getLayoutManager() instanceof GridLayoutManager) {
            // Each item gets size on every side, so neighbours end up 2 * size apart; for size 4
            // that is 8 px between cells and 4 px at the outer edges.
            outRect.set(size, size, size, size);
        } else if (((LinearLayoutManager) parent.getLayoutManager()).getOrientation()
                == LinearLayoutManager.HORIZONTAL) {
            outRect.set(size, 0, size, 0);
        } else {
            outRect.set(0, size, 0, size);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // Only LinearLayoutManager and its subclasses, grids included, get lines drawn.
        if (!(parent.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        if (!(parent.getLayoutManager() instanceof LinearLayoutManager)
                || parent.getLayoutManager() instanceof GridLayoutManager) {
            if (style == 0) {
                drawGridDividersInner(c, parent);
            } else {
                drawGridDividersAll(c, parent);
            }
        } else if (((LinearLayoutManager) parent.getLayoutManager()).getOrientation()
                == LinearLayoutManager.HORIZONTAL) {
            // A horizontal list gets a vertical line to the right of each child.
            drawVerticalDivider(c, parent);
        } else {
            drawHorizontalDivider(c, parent);
        }
    }

    private void drawVerticalDivider(Canvas c, RecyclerView parent) {
        // The line spans the parent's height inside its vertical padding.
        int top = parent.getPaddingTop();
        int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
        final int lastChild = parent.getChildCount();
        for (int i = 0; i < lastChild; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params =
                    (RecyclerView.LayoutParams) child.getLayoutParams();
            // The line starts at the child's right edge past its margin and is size wide: right
            // 200, margin 0, size 4 gives x from 200 to 204, which fills the child's own right
            // offset.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + size;
            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
            if (paint != null) {
                c.drawRect(left, top, right, bottom, paint);
            }
        }
    }

    private void drawHorizontalDivider(Canvas c, RecyclerView parent) {
        // A vertical list gets a horizontal line below each child, spanning the width inside the
        // padding.
        int left = parent.getPaddingLeft();
        int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        final int lastChild = parent.getChildCount();
        for (int i = 0; i < lastChild; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params =
                    (RecyclerView.LayoutParams) child.getLayoutParams();
            // Example: child bottom 120, bottomMargin 0, size 4 gives a line from y 120 to 124.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + size;
            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
            if (paint != null) {
                c.drawRect(left, top, right, bottom, paint);
            }
        }
    }

    /**
     * 绘制网格内部的分割线
     */
    private void drawGridDividersInner(Canvas c, RecyclerView parent) {
        // onDraw reaches here only with a GridLayoutManager, so the cast holds.
        GridLayoutManager manager = (GridLayoutManager) parent.getLayoutManager();
        int childSize = parent.getChildCount();
        View child;
        int index;
        // temp is the number of full rows among the attached children minus one, raised to at
        // least 1; cSize then limits horizontal lines to that many rows, or to all children when
        // there are fewer than one span. Examples: 10 children, span 4 gives 10/4-1=1, so cSize 4;
        // 9 children, span 3 gives 2, so cSize 6; 2 children, span 4 gives cSize 2.
        int temp = (parent.getChildCount() / manager.getSpanCount() - 1);
        temp = temp < 1 ? 1 : temp;
        int cSize = parent.getChildCount() < manager.getSpanCount() ?
                parent.getChildCount() :
                manager.getSpanCount() * temp;
        // constant starts at b() - 1 and grows by b() each time it is hit, so the vertical line is
        // skipped at b() - 1, 2 * b() - 1, 3 * b() - 1 and so on. For b() of 4 that is 3, 7, 11:
        // the last column.
        int constant = manager.getSpanCount() - 1;
        RecyclerView.LayoutParams params;
        for (index = 0; index < childSize; index++) {
            child = parent.getChildAt(index);
            params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (index < cSize) {
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + size;
                // Horizontal extent grows with the index, not the child's bounds: with leftMargin
                // 0, size 4 and width 100, index 1 gives left (0+4)*2=8 and right 8+200+4=212.
                int left = (params.leftMargin + size) * (index + 1);
                int right = left
                        + (child.getMeasuredWidth() * (index + 1))
                        + (size * index);
                if (divider != null) {
                    divider.setBounds(left, top, right, bottom);
                    divider.draw(c);
                }
                if (paint != null) {
                    c.drawRect(left, top, right, bottom, paint);
                }
            }
            if (index != constant) {
                // The vertical extent follows the child's own top and bottom, reaching into the
                // gap below it.
                int top = child.getTop() - params.topMargin;
                int bottom = child.getBottom() + params.bottomMargin + size;
                // The vertical line sits in the offset to the child's right, size wide.
                int left = child.getRight() + params.rightMargin;
                int right = left + size;
                if (divider != null) {
                    divider.setBounds(left, top, right, bottom);
                    divider.draw(c);
                }
                if (paint != null) {
                    c.drawRect(left, top, right, bottom, paint);
                }
            } else {
                constant += manager.getSpanCount();
            }
        }
    }

    /**
     * 处理分割样式
     */
    private void drawGridDividersAll(Canvas c, RecyclerView parent) {
        // For each child this draws a line below it, a line on its right, an extra left line for
        // children whose index is a multiple of the span, and a top line for the first span of
        // children.
        GridLayoutManager manager = (GridLayoutManager) parent.getLayoutManager();
        int childSize = parent.getChildCount();
        View child;
        int index;
        int count = manager.getSpanCount();
        RecyclerView.LayoutParams params;
        for (index = 0; index < childSize; index++) {
            child = parent.getChildAt(index);
            params = (RecyclerView.LayoutParams) child.getLayoutParams();

            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + size;
            // Horizontal extent uses the child's padding and margin plus a width that grows with
            // the index, not the child's left coordinate.
            int left = child.getPaddingLeft() + params.leftMargin + size;
            int right = left
                    + (child.getMeasuredWidth() * (index + 1))
                    + (size * index);
            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
            if (paint != null) {
                c.drawRect(left, top, right, bottom, paint);
            }

            // Vertical extent comes from the row number index / span rather than the child's
            // bounds: span 3, index 4 is row 1, so with topMargin 0, size 4, height 100 top is
            // 4*2=8 and bottom is 104*2+4=212.
            top = (params.topMargin + size) * ((index / manager.getSpanCount()) + 1);
            bottom = (child.getMeasuredHeight() + size) * ((index / manager.getSpanCount()) + 1) + size;
            left = child.getRight() + params.rightMargin;
            right = left + size;
            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
            if (paint != null) {
                c.drawRect(left, top, right, bottom, paint);
            }

            // Index 0, span, 2 * span and so on also get a line on their left edge.
            if (index % count == 0) {
                top = (params.topMargin + size) * ((index / manager.getSpanCount()) + 1);
                bottom = (child.getMeasuredHeight() + size) * ((index / manager.getSpanCount()) + 1) + size;
                left = child.getLeft() + params.leftMargin;
                right = left + size;
                if (divider != null) {
                    divider.setBounds(left, top, right, bottom);
                    divider.draw(c);
                }
                if (paint != null) {
                    c.drawRect(left, top, right, bottom, paint);
                }
            }

            // Children with index below the span count also get a line along their top edge.
            if (index < count) {
                top = child.getTop() + params.topMargin;
                bottom = top + size;
                left = (params.leftMargin + size) * (index + 1);
                right = left
                        + (child.getMeasuredWidth() * (index + 1))
                        + (size * index);
                if (divider != null) {
                    divider.setBounds(left, top, right, bottom);
                    divider.draw(c);
                }
                if (paint != null) {
                    c.drawRect(left, top, right, bottom, paint);
                }
            }
        }
    }
}
