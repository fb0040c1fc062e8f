/*
 * Backs a single-choice list in which each row shows one string from the given array and a check
 * image. The check image is visible only on the row whose position equals selectedPosition. The
 * caller passes the array and the chosen index at construction. It can later swap both with
 * setData, or move the mark with setSelectedPosition; each of these redraws the list through
 * notifyDataSetChanged. Rows are drawn straight from the array, and the AreaSelectItem list is
 * rebuilt alongside it.
 */
package hik.pm.business.isapialarmhost.view.area;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import hik.pm.business.isapialarmhost.R;
import hik.pm.business.isapialarmhost.viewmodel.area.AreaSelectItem;

import java.util.ArrayList;
import java.util.List;

public class AreaTypeSelectAdapter extends BaseAdapter{

	/**
	 * Position of the marked row; a value that matches no index, such as -1, leaves every row
	 * unmarked.
	 */
	private int selectedPosition;
	private String[] areaTypes;
	private Context context;
	private List<AreaSelectItem> items;
	
	public AreaTypeSelectAdapter(int selectedPosition,String[] areaTypes, Context context) {
		this.selectedPosition = selectedPosition;
		this.areaTypes = areaTypes;
		this.context = context;
		items = new ArrayList<>();
		// Example: with three names and selectedPosition 1, only the second AreaSelectItem gets
		// selected set to true.
		for (int i=0;i<this.areaTypes.length;i++){
			String item = this.areaTypes[i];
			AreaSelectItem areaSelectItem = new AreaSelectItem();
			areaSelectItem.setName(item);
			areaSelectItem.setSelected(i==selectedPosition);
			items.add(areaSelectItem);
		}
	}

	public void setData(String[] areaTypes,int selectedPosition){
		this.areaTypes = areaTypes;
		this.selectedPosition = selectedPosition;
		// 已经加载的数据清空
		items.clear();
		for(int i = 0; i<areaTypes.length; i++){
			String item = areaTypes[i];
			AreaSelectItem areaSelectItem = new AreaSelectItem();
			areaSelectItem.setName(item);
			areaSelectItem.setSelected(i==selectedPosition);
			items.add(areaSelectItem);
		}
		// Without this call the list would keep showing the rows of the old array.
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return areaTypes.length;
	}

	@Override
	public Object getItem(int position) {
		return areaTypes[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder = null;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.business_isah_areatype_selected_list_item, null);
			holder = new ViewHolder();
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		holder.selectedImage = (ImageView) view.findViewById(R.id.selected);
		holder.selectedImage.setVisibility(View.INVISIBLE);
		holder.nameView = (TextView) view.findViewById(R.id.areatypename);
		holder.nameView.setText(areaTypes[position]);
		
		// A recycled row keeps the visibility of the position it last showed, so both branches set
		// it explicitly.
		if (selectedPosition == position) {
			holder.selectedImage.setVisibility(View.VISIBLE);
		} else {
			holder.selectedImage.setVisibility(View.INVISIBLE);
		}
		
		return view;
	}
	
	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
		notifyDataSetChanged();
	}

	public static class ViewHolder {
		ImageView selectedImage;
		TextView nameView;
	}
}
