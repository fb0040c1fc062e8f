/*
 * Lists rooms by name for choosing one and reports each row click with its bound position to the
 * OnItemClickListener. The row whose room id equals selectedPosition is marked selected.
 * getItemViewType returns 1 for every position, so every row is a RoomPositionHolder.
 */
package hik.pm.business.visualintercom.ui.room;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import hik.pm.business.visualintercom.R;
import hik.pm.business.visualintercom.presenter.room.RoomViewModel;

import java.util.List;

public class RoomPositionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private LayoutInflater inflater;

	private OnItemClickListener itemClickListener ;

	private List<RoomViewModel> roomList ;

	/**
	 * Compared against each room's id, not its list index.
	 */
	private int selectedPosition ;

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = inflater.inflate(R.layout.business_visual_intercom_room_position_item,parent,false) ;
		RoomPositionHolder holder = new RoomPositionHolder(view) ;
		return holder ;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder,
	                             int position) {
		int type = getItemViewType(position) ;
		// Type 1 is the only value getItemViewType returns, so this branch handles every row.
		if (type == 1) {
			RoomPositionHolder vHolder = (RoomPositionHolder) holder;
			vHolder.nameView.setText(roomList.get(position).getRoomName());
			// Both branches set the state, so a recycled row drops an earlier highlight.
			if(roomList.get(position).getRoomId() == selectedPosition){
				holder.itemView.setSelected(true);
			}else {
				holder.itemView.setSelected(false);
			}
		} else if (type == 0) {
			AddRoomHolder vHolder = (AddRoomHolder) holder;
		}
		bindClickListener(holder, position);
	}

	@Override
	public int getItemCount() {
		return roomList != null?roomList.size():0 ;
	}

	@Override
	public int getItemViewType(int position) {
		return 1 ;
	}

	/**
	 * The position is fixed at bind time, so a click reports the index the row had when it was
	 * last bound.
	 */
	private void bindClickListener(RecyclerView.ViewHolder holder,final int pos) {
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (itemClickListener!= null) {
					itemClickListener.onItemClick(view,pos);
				}
			}
		});
	}

	public interface OnItemClickListener {
		void onItemClick(View view, int position);
	}

	public static class RoomPositionHolder extends RecyclerView.ViewHolder {

		public TextView nameView ;

		public RoomPositionHolder(View itemView) {
			super(itemView);
			nameView = (TextView) itemView.findViewById(R.id.roomName_tv) ;
		}
	}

	public static class AddRoomHolder extends RecyclerView.ViewHolder {

		protected AddRoomHolder() {
			super(null);
		}

	}
}
