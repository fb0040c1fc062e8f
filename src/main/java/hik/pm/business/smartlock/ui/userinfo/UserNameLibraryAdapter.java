/*
 * Turns the user-name groups from UserNameDataManager into one flat row list: each group is
 * followed by its detail items only when that group is selected, so an unselected group is a
 * single row. Group rows have a white background and show the check icon when any item inside is
 * selected. Detail rows are transparent and show it when they are selected themselves. refresh
 * rebuilds the list from the manager's current state.
 */
package hik.pm.business.smartlock.ui.userinfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import hik.pm.business.smartlock.R;
import hik.pm.business.smartlock.presenter.smartlock.UserNameDataManager;
import hik.pm.business.smartlock.presenter.smartlock.UserNameGroup;

import java.util.ArrayList;
import java.util.List;

public class UserNameLibraryAdapter extends BaseAdapter {
	
	/**
	 * Holds both UserNameGroup and GroupItemDetail objects; getView uses instanceof to tell them
	 * apart and casts anything that is not a group to GroupItemDetail.
	 */
	private List<Object> items = new ArrayList<>();
	private Context context;
	
	/**
	 * 构造方法
	 *
	 * @param context 上下文对象
	 */
	public UserNameLibraryAdapter(Context context) {
		this.context = context;
		for (UserNameGroup group : UserNameDataManager.getInstance().getGroups()) {
			items.add(group);
			if (group.isSelected()) {
				List<UserNameGroup.GroupItemDetail> groupItemDetails = group.getItems();
				for (UserNameGroup.GroupItemDetail groupItemDetail : groupItemDetails) {
					items.add(groupItemDetail);
				}
			}
		}
	}
	
	/**
	 * Rebuilds items exactly as the constructor does, but does not call notifyDataSetChanged, so
	 * the list redraws only when the caller does that.
	 */
	public void refresh() {
		items.clear();
		for (UserNameGroup group : UserNameDataManager.getInstance().getGroups()) {
			items.add(group);
			if (group.isSelected()) {
				List<UserNameGroup.GroupItemDetail> groupItemDetails = group.getItems();
				for (UserNameGroup.GroupItemDetail groupItemDetail : groupItemDetails) {
					items.add(groupItemDetail);
				}
			}
		}
	}
	
	@Override
	public int getCount() {
		return items.size();
	}
	
	@Override
	public Object getItem(int position) {
		return items.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		// The position doubles as the ID, so IDs shift whenever refresh changes which groups are
		// expanded.
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChildViewHolder childViewHolder;
		// One layout serves both row kinds, so a recycled view can switch between group and item;
		// each branch below resets the background and the icon visibility so no state carries
		// over.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.business_sl_user_name_library_item, null);
			childViewHolder = new ChildViewHolder();
			childViewHolder.nameView = (TextView) convertView.findViewById(R.id.name);
			childViewHolder.chooseIcon = (ImageView) convertView.findViewById(R.id.choose_icon);
			convertView.setTag(childViewHolder);
		} else {
			childViewHolder = (ChildViewHolder) convertView.getTag();
		}
		Object object = items.get(position);
		if (object instanceof UserNameGroup) {
			convertView.setBackgroundColor(ContextCompat.getColor(context, R.color.business_sl_white));
			UserNameGroup group = (UserNameGroup)object;
			childViewHolder.nameView.setText(group.getType());
			if (group.hasSelectedItem())
				childViewHolder.chooseIcon.setVisibility(View.VISIBLE);
			else
				childViewHolder.chooseIcon.setVisibility(View.GONE);
		} else {
			convertView.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
			UserNameGroup.GroupItemDetail item = (UserNameGroup.GroupItemDetail)object;
			childViewHolder.nameView.setText(item.getItem());
			if (item.isSelected())
				childViewHolder.chooseIcon.setVisibility(View.VISIBLE);
			else
				childViewHolder.chooseIcon.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	
	class ChildViewHolder {
		private TextView nameView;
		private ImageView chooseIcon;
	}
}
