/*
 * Shows room names from roomModels, giving selected rooms a highlight background. Clicks go to
 * editModeHandler; its EditHandler subclass sends them on to itemClickListener, as onRoomAdded for
 * a selected room and onRoomClicked otherwise.
 */
package hik.pm.service.adddevice.presentation.room;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import hik.pm.service.adddevice.R;

import java.util.List;

/**
 * 列表数据管理
 */

public class MoreRoomAdapter extends RecyclerView.Adapter {
    /**
     * Passed to the edit handler with each click.
     */
    private RecyclerView recyclerView;
    private List<RoomViewModel> roomModels;
    private LayoutInflater inflater;
    private EditModeHandler editModeHandler;
    private RoomItemClickListener itemClickListener;


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        return createMoreRoomViewHolder(viewGroup, type);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindRoom((MoreRoomViewHolder) viewHolder, position);
    }

    /**
     * 创造MoreRoomViewHolder
     */
    public MoreRoomViewHolder createMoreRoomViewHolder(ViewGroup viewGroup, int type) {
        // Inflated against the parent for its layout params but not attached, because RecyclerView
        // attaches the holder view itself.
        return new MoreRoomViewHolder(inflater.inflate(R.layout.service_ad_more_room_manage_item, viewGroup, false));
    }

    /**
     * 绑定RoomModel与ViewHolder
     */
    public void bindRoom(final MoreRoomViewHolder holder, int position) {
        RoomViewModel model = roomModels.get(position);
        holder.nameText.setText(model.getRoomName());
        // Both branches are needed because holders are reused; without restoring the default, a
        // recycled holder would keep the highlight.
        if (model.isSelected()) {
            holder.itemView.setBackgroundResource(R.drawable.service_ad_reload_shape);
        } else {
            holder.itemView.setBackground(holder.defaultBackground);
        }
        // A new listener is set on each bind and captures the holder, so the handler reads the
        // position at click time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editModeHandler != null) {
                    editModeHandler.onItemClick(recyclerView, holder);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty.
        return roomModels == null ? 0 : roomModels.size();
    }


    static class MoreRoomViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private ImageView addIcon;
        private Drawable defaultBackground;

        private MoreRoomViewHolder(View itemView) {
            super(itemView);
            // Captured before any bind replaces it, so unselected rooms can get back their layout
            // background.
            defaultBackground = itemView.getBackground();
            nameText = (TextView) itemView.findViewById(R.id.room_item_name);
            addIcon = (ImageView) itemView.findViewById(R.id.room_item_add);
        }
    }

    private class EditHandler extends EditModeHandler {
        /**
         * The outer adapter whose listener and models this handler reads.
         */
        MoreRoomAdapter adapter;

        @Override
        public void onItemClick(RecyclerView recyclerView, MoreRoomViewHolder holder) {
            if (adapter.itemClickListener == null) {
                return;
            } else {
                // Position read at click time, so the right model is used even if the item moved
                // after binding.
                int position = holder.getAdapterPosition();
                if (adapter.roomModels.get(position).isSelected()) {  //已添加
                    adapter.itemClickListener.onRoomAdded(position);
                } else {
                    adapter.itemClickListener.onRoomClicked(adapter.roomModels.get(position), position);
                }
            }
        }
    }

    public interface RoomItemClickListener {
        void onRoomAdded(int position);

        void onRoomClicked(RoomViewModel roomModel, int position);
    }
}
