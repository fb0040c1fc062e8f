/*
 * Binds a list of RoomViewModel entries to grid cells, giving the add-room entry its own shape
 * background and every other cell the background its layout started with. Each cell's click goes
 * to the EditModeHandler, whose default EditHandler reads the clicked row at click time and calls
 * either onAddClick or onRoomClick on the RoomItemClickListener. The inflater must be set before
 * cells are created, and a null roomList simply yields an empty grid.
 */
package hik.pm.business.visualintercom.ui.room;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import hik.pm.business.visualintercom.R;
import hik.pm.business.visualintercom.common.ItemDragVHListener;
import hik.pm.business.visualintercom.presenter.room.RoomViewModel;

import java.util.List;

/**
 * Adapter for the room grid, which may include an add-room entry. Clicks go through
 * editModeHandler.
 */
public class MoreRoomAdapter extends RecyclerView.Adapter {

    private LayoutInflater inflater;

    /**
     * A null handler would turn every cell click into a no-op, because the click listener checks
     * for it.
     */
    private EditModeHandler editModeHandler = new EditHandler();

    /**
     * Passed through to the handler on each click; the default EditHandler does not use it.
     */
    private RecyclerView recyclerView;

    private List<RoomViewModel> roomList;

    /**
     * When null, EditHandler ignores every click.
     */
    private RoomItemClickListener itemClickListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMoreRoomViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                 int position) {
        bindMoreRoomViewHolder((MoreRoomViewHolder) holder, position);
    }

    public MoreRoomViewHolder createMoreRoomViewHolder(ViewGroup
                                                               parent, int viewType) {
        View view = inflater.inflate(R.layout
                .business_visual_intercom_more_room_manage_item, parent, false);
        MoreRoomViewHolder holder = new MoreRoomViewHolder(view);
        return holder;
    }

    public void bindMoreRoomViewHolder(final MoreRoomViewHolder holder, int
            position) {
        RoomViewModel resource = roomList.get(position);
        holder.nameView.setText(resource.getRoomName());
        // Both branches set a background because cells are recycled: a cell that once showed the
        // add entry would otherwise keep the add shape for a normal room.
        if (resource.isAddRoom()) {
            holder.itemView.setBackgroundResource(R.drawable.business_visual_intercom_add_room_shape);
        } else {
            holder.itemView.setBackground(holder.defaultBackground);
        }
        // The listener captures the holder, not the bound position, so the handler reads the row's
        // current position when the click happens.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (editModeHandler != null) {
                    editModeHandler.onMoreItemClick(recyclerView ,holder);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, so no cell is bound against it.
        return roomList == null?0:roomList.size();
    }

    /**
     * Default handler: it maps a cell click to the add-room or room callback from the model at the
     * clicked row.
     */
    private class EditHandler extends EditModeHandler {
        MoreRoomAdapter adapter = MoreRoomAdapter.this;
        @Override
        public void onMoreItemClick(RecyclerView recyclerView, MoreRoomViewHolder holder) {
            if (adapter.itemClickListener == null) {
                return ;
            }
            // Read at click time, so the callback gets the row's position after any earlier
            // inserts or moves.
            int position = holder.getAdapterPosition();
            if (adapter.roomList.get(position).isAddRoom()) {
                // this is 'AddRoom' click action, so callback to add new room
                adapter.itemClickListener.onAddClick(position);
            } else {
                adapter.itemClickListener.onRoomClick(adapter.roomList.get(position),position);
            }
        }
    }

    /**
     * Receives the add entry's position, or the room model together with its position.
     */
    public interface RoomItemClickListener {
        void onAddClick(int position);
        void onRoomClick(RoomViewModel model,int position);
    }

    static class MoreRoomViewHolder extends RecyclerView.ViewHolder implements
            ItemDragVHListener {

        private TextView nameView;
        private ImageView addView;
        /**
         * Captured once from the inflated layout so bind can restore it after a cell showed the
         * add-room shape.
         */
        private Drawable defaultBackground;

        private MoreRoomViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.room_item_name);
            addView = (ImageView) itemView.findViewById(R.id.room_item_add);
            defaultBackground = itemView.getBackground();
        }

        @Override
        public void onEnterEditMode() {
            // Enlarges the cell to 120% and fades it to half opacity; onExitEditMode runs the
            // reverse back to full size and full opacity.
            animateScale(1.0f, 1.2f, 0.5f);
        }

        @Override
        public void onExitEditMode() {
            animateScale(1.2f, 1.0f, 1.0f);
        }

        /**
         * Runs scale X, scale Y and alpha together for 200 ms at a constant rate; the alpha
         * animator gets only an end value, so it starts from the view's current alpha, e.g. 0.5 to
         * 1.0 on exit.
         */
        private void animateScale(float fromScale, float toScale, float toAlpha) {
            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(itemView,
                    "scaleX", fromScale, toScale);
            ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(itemView,
                    "scaleY", fromScale, toScale);
            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(itemView,
                    "alpha", toAlpha);
            AnimatorSet set = new AnimatorSet();
            set.setDuration(200);
            set.setInterpolator(new LinearInterpolator());
            set.playTogether(scaleXAnimator, scaleYAnimator, alphaAnimator);
            set.start();
        }
    }
}
