/*
 * Gives every item with a valid adapter position left and right insets of spacing and top and
 * bottom insets of 15 pixels; views with no position get no inset.
 */
package hik.pm.service.adddevice.presentation.room;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridRoomItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if(parent.getChildAdapterPosition(view) >= 0){
            outRect.left=outRect.right=spacing;
            outRect.top=outRect.bottom=15;
        }else{
            outRect.left=outRect.right=outRect.top=outRect.bottom=0;
        }
    }
}
