/*
 * Configures ItemTouchHelper for reordering scene lists. It allows dragging only and reports each
 * accepted move to an ItemDragListener. It also tells the dragged holder when it enters and leaves
 * edit mode. Long-press dragging and swiping are both off, so a drag begins only when code calls
 * startDrag on the helper. Every holder it handles must implement ItemDragVHListener, because the
 * selection callbacks cast to it.
 */
package hik.pm.business.visualintercom.ui.scene.helper;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import hik.pm.business.visualintercom.common.ItemDragListener;
import hik.pm.business.visualintercom.common.ItemDragVHListener;
import hik.pm.business.visualintercom.ui.adapter.FlowLayoutManager;

public class ItemDragHelperCallback extends ItemTouchHelper.Callback {
    private ItemDragListener dragListener;

    public ItemDragHelperCallback(ItemDragListener l) {
        dragListener = l;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        final int dragFlags;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Grid, staggered and flow layouts place items side by side, so items may move in all four
        // directions; a plain list moves only up and down. The swipe flags are 0.
        if(layoutManager instanceof GridLayoutManager || layoutManager instanceof StaggeredGridLayoutManager
                || layoutManager instanceof FlowLayoutManager) {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.START | ItemTouchHelper.END;
        } else {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        }
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Items of different view types never swap, so a scene row cannot trade places with a row
        // of another type.
        if(source.getItemViewType() != target.getItemViewType()) {
            return false;
        }

        dragListener.onItemMoved(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int position) {
        dragListener.onItemDragStart(viewHolder.getAdapterPosition());
    }
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // ItemTouchHelper passes a null holder when the state returns to idle, so the cast happens
        // only for an active drag; leaving edit mode is handled in clearView.
        if(actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            ItemDragVHListener itemDragVHListener = (ItemDragVHListener) viewHolder;
            itemDragVHListener.onEnterEditMode();
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        ItemDragVHListener itemDragVHListener = (ItemDragVHListener) viewHolder;
        itemDragVHListener.onExitEditMode();
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

}
