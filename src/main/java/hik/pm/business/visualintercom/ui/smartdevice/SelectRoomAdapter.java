/*
 * RecyclerView adapter that lists rooms by name, gives the room whose id equals selectedRoomId the
 * selected view state, and reports a tapped room's id through itemClickListener.
 */
package hik.pm.business.visualintercom.ui.smartdevice;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import hik.pm.business.visualintercom.R;
import hik.pm.business.visualintercom.presenter.room.RoomViewModel;

import java.util.List;

public class SelectRoomAdapter extends RecyclerView.Adapter<SelectRoomAdapter.ViewHolder> {
    private List<RoomViewModel> rooms;
    private OnItemClickListener itemClickListener;
    private int selectedRoomId;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        final ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.business_visual_intercom_room_position_item, parent, false));
        // Reads the room id from the tag set in onBindViewHolder, so recycled holders report the
        // room they currently show.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick((int) v.getTag());
                }
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        RoomViewModel roomViewModel = rooms.get(position);
        holder.roomNameText.setText(roomViewModel.getRoomName());
        // Sets the selected state in both branches, so a recycled row does not keep the selected
        // look from an earlier room.
        if (roomViewModel.getRoomId() == selectedRoomId) {
            holder.itemView.setSelected(true);
        } else {
            holder.itemView.setSelected(false);
        }
        // Stores the room id as a boxed Integer; the click handler unboxes it.
        holder.itemView.setTag(roomViewModel.getRoomId());
    }

    @Override
    public int getItemCount() {
        // rooms must be non-null here, or this throws.
        return rooms.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView roomNameText;

        ViewHolder(View itemView) {
            super(itemView);
            roomNameText = (TextView) itemView.findViewById(R.id.roomName_tv);
        }
    }

    interface OnItemClickListener {
        void onItemClick(int roomId);
    }
}
