/*
 * Shows the user's rooms in a grid and runs an edit mode for them. Each bound cell forwards click,
 * touch and long click to the EditModeHandler, but only for rooms whose id is not 0. A long click
 * outside edit mode calls enterEditMode, which sets inEditMode, shows the delete icon on visible
 * cells of nonzero rooms and tells the presenter. From then on a click is reported as
 * onRoomLongClick instead of onRoomClick, and touch events record timing.
 */
package hik.pm.business.visualintercom.ui.room;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.RecyclerView;

import hik.pm.business.visualintercom.R;
import hik.pm.business.visualintercom.common.ItemDragVHListener;
import hik.pm.business.visualintercom.presenter.room.IRoomManagerContract;
import hik.pm.business.visualintercom.presenter.room.RoomViewModel;

import java.util.List;

public class MyRoomAdapter extends RecyclerView.Adapter {

	private LayoutInflater inflater;

	private EditModeHandler editModeHandler = new EditHandler();

	private RecyclerView recyclerView;

	private List<RoomViewModel> roomList;

	/**
	 * Optional; when set it is told the editable state on entering edit mode.
	 */
	private IRoomManagerContract.IRoomManagerPresenter presenter;

	private RoomItemClickListener itemClickListener;

	/**
	 * Starts false and is only ever set to true here; it switches clicks to the long-click
	 * callback and enables touch tracking.
	 */
	private boolean inEditMode ;

	/**
	 * our previous motion event timestamp
	 */
	private long lastTouchTime ;




	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createMyRoomViewHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder,
	                             int position) {
		bindMyRoomViewHolder((MyRoomViewHolder) holder, position);
	}

	public MyRoomViewHolder createMyRoomViewHolder(ViewGroup
	                                                       parent, int viewType) {
		View view = inflater.inflate(R.layout
				.business_visual_intercom_room_manage_item, parent, false);
		MyRoomViewHolder holder = new MyRoomViewHolder(view);
		return holder;
	}

	public void bindMyRoomViewHolder(final MyRoomViewHolder holder, final int
			position) {
		final RoomViewModel model = roomList.get(position);
		holder.nameView.setText(model.getRoomName());
		// Names of four or more characters get 14 dp, shorter ones 16 dp, e.g. "Den" is 16 and
		// "Hall" is 14; the size is set on every bind, so recycled cells never keep a stale size.
		int textSize = 16;
		if(model.getRoomName().length()>=4) {
			textSize=14;
		}
		holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,textSize);
		// On bind the delete icon follows the model's delete flag (visible only for 1), not
		// inEditMode.
		holder.deleteView.setVisibility(model.getDeleteFlag() == 1 ? View.VISIBLE : View
				.GONE);
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Rooms with id 0 take part in no interaction; enterEditMode likewise keeps their
				// delete icon hidden.
				if (editModeHandler != null && model.getRoomId() != 0) {
					editModeHandler.onItemClick(recyclerView, holder);
				}
			}
		});
		holder.itemView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				if (editModeHandler != null && model.getRoomId() != 0) {
					editModeHandler.handleTouch(motionEvent, holder);
				}
				// Returning false leaves the touch unconsumed, so the view's own click and
				// long-click detection still run.
				return false;
			}
		});
		holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if (editModeHandler != null && model.getRoomId() != 0) {
					editModeHandler.onItemLongClick(recyclerView, holder);
				}
				// Returning true consumes the long press, so no ordinary click follows it.
				return true;
			}
		});


	}

	@Override
	public int getItemCount() {
		return roomList == null ? 0 : roomList.size();
	}

	/**
	 * Only children attached at this moment are updated; rows without an adapter position are
	 * skipped, and rows bound later take icon visibility from their delete flag.
	 */
	public void enterEditMode(RecyclerView recyclerView) {
		inEditMode = true ;
		int childCount = recyclerView.getChildCount() ;
		for (int i = 0; i < childCount;
		     i++) {
			View child = recyclerView.getChildAt(i);
			int position = recyclerView.getChildAdapterPosition(child);
			ImageView imageView = (ImageView) child.findViewById(R.id.room_item_del) ;
			if (imageView != null && position != RecyclerView.NO_POSITION) {
				if (roomList.get(position).getRoomId() == 0) {
					imageView.setVisibility(View.GONE) ;
				} else {
					imageView.setVisibility(View.VISIBLE) ;
				}
			}
		}
		if(presenter!=null){
			presenter.setEditable(inEditMode);
		}
	}

	private class EditHandler extends EditModeHandler {
		MyRoomAdapter adapter = MyRoomAdapter.this;

		@Override
		public void onItemClick(RecyclerView recyclerView, MyRoomViewHolder vh) {
			// Read at click time, so the callback gets the row's current position together with
			// the whole list.
			int pos = vh.getAdapterPosition() ;
			if (adapter.inEditMode) {
				if(adapter.itemClickListener != null ) {
					adapter.itemClickListener.onRoomLongClick(adapter.roomList, pos);
				}
			} else {
				if(adapter.itemClickListener != null ) {
					adapter.itemClickListener.onRoomClick(adapter.roomList, pos);
				}
			}

		}

		@Override
		public void onItemLongClick(RecyclerView recyclerView, MyRoomViewHolder vh) {
			// A long click only enters edit mode; while already editing it does nothing.
			if (!adapter.inEditMode) {
				adapter.enterEditMode(recyclerView) ;
			}
		}

		@Override
		public void handleTouch(MotionEvent motionEvent, MyRoomViewHolder vh) {
			if (!adapter.inEditMode ) {
				return ;
			}
			// DOWN stores the time, UP or CANCEL clears it to 0, and MOVE measures the gap: with
			// DOWN at 1000 ms, a MOVE at 1050 ms gives 50 and returns early, while one at 1150 ms
			// gives 150 and passes.
			switch (MotionEventCompat.getActionMasked(motionEvent)) {
				case MotionEvent.ACTION_DOWN:
					adapter.lastTouchTime = System.currentTimeMillis() ;
					break;
				case MotionEvent.ACTION_MOVE:
					long current = System.currentTimeMillis() ;
					long diff = current - adapter.lastTouchTime ;
					if (diff < 100) {
						return;
					}
					break;
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
					adapter.lastTouchTime = 0 ;
					break;
			}
		}

	}

	/**
	 * Same enter and exit animations as the more-rooms cells: 120% scale at half opacity, then
	 * back.
	 */
	static class MyRoomViewHolder extends RecyclerView.ViewHolder implements
			ItemDragVHListener {

		private TextView nameView;
		private ImageView deleteView;

		public MyRoomViewHolder(View itemView) {
			super(itemView);
			nameView = (TextView) itemView.findViewById(R.id.room_item_name);
			deleteView = (ImageView) itemView.findViewById(R.id.room_item_del);
		}

		@Override
		public void onEnterEditMode() {
			animateScale(1.0f, 1.2f, 0.5f);
		}

		@Override
		public void onExitEditMode() {
			animateScale(1.2f, 1.0f, 1.0f);
		}

		/**
		 * Plays the two scale animators and an end-value-only alpha animator together over 200 ms
		 * at a linear rate.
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

	/**
	 * Both callbacks receive the adapter's full room list with the clicked position, not a single
	 * model.
	 */
	public interface RoomItemClickListener {

		void onRoomClick(List<RoomViewModel> roomList,int position);
		void onRoomLongClick(List<RoomViewModel> roomList,int position);
	}

}
