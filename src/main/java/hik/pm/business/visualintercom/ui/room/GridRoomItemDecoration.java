/*
 * Spaces out grid cells: each view with an adapter position gets spacing on its left and right and
 * 15 pixels above and below, and any other view gets no inset.
 */
package hik.pm.business.visualintercom.ui.room;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridRoomItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing ;

    @Override
    public void getItemOffsets(Rect outRect, View
            view, RecyclerView parent, RecyclerView.State
                                       state) {
        int itemPosition = parent.getChildAdapterPosition(view);
        // getChildAdapterPosition returns RecyclerView.NO_POSITION (-1) for a view with no adapter
        // item, such as one being removed, and that view gets zero offsets.
        if (itemPosition >= 0) {
            outRect.right = outRect.left = spacing ;
            outRect.top = 15;
            outRect.bottom = 15;
        } else {
            outRect.left = 0;
            outRect.right = 0;
            outRect.top = 0;
            outRect.bottom = 0;
        }
    }
}
