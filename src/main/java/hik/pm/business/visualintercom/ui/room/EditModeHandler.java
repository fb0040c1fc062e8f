/*
 * Base callback class for edit interactions on the room grids: every hook is an empty no-op, so a
 * subclass overrides only the click, long-click or touch events it handles.
 */
package hik.pm.business.visualintercom.ui.room;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public abstract class EditModeHandler {

	public void onMoreItemClick(RecyclerView recyclerView, MoreRoomAdapter.MoreRoomViewHolder moreRoomViewHolder) {
		
	}

	public void onItemClick(RecyclerView recyclerView, MyRoomAdapter.MyRoomViewHolder vh) {
	}

	public void onItemLongClick(RecyclerView recyclerView, MyRoomAdapter.MyRoomViewHolder vh) {
	}

	public void handleTouch(MotionEvent motionEvent, MyRoomAdapter.MyRoomViewHolder vh) {
	}

}
