/*
 * Item decoration that gives each item with a valid adapter position spacing pixels on its left,
 * right and top, and zero on every side otherwise.
 */
package hik.pm.business.visualintercom.ui.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;//每个item之间的距离

    public GridItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    /* 为有效位置的item设置左、右、上间距，否则间距全部为0 */
    @Override
    public void getItemOffsets(Rect rect, View view,
                               RecyclerView parent,
                               RecyclerView.State state) {

        // getChildAdapterPosition gives NO_POSITION (-1) for a view being removed or not yet
        // bound, so such views get no gap; in this branch bottom is not set and keeps the value
        // outRect arrived with.
        if (parent.getChildAdapterPosition(view) >= 0) {
            int left = spacing;
            int right = spacing;
            int top = spacing;
            // Side-by-side items are 2 * spacing apart: spacing 8 gives 16 px between columns and
            // 8 px at each outer edge.
            rect.left = left;
            rect.right = right;
            rect.top = top;
        } else {
            rect.left = 0;
            rect.right = 0;
            rect.top = 0;
            rect.bottom = 0;
        }
    }

}
