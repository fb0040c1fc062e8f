/*
 * Backs a single-choice list over a fixed array of names and marks only the row whose position
 * equals the index passed to the constructor. The index has no setter, so the mark stays on that
 * position for the adapter's lifetime. An index outside the array, such as -1, marks no row.
 */
package hik.pm.business.alarmhost.view.area;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import hik.pm.business.alarmhost.R;

public class AreaTypeSelectAdapter extends BaseAdapter {

    private int selectedIndex;

    private String[] typeNames;

    private Context context;

    public AreaTypeSelectAdapter(int selectedIndex, String[] types, Context context) {
        super();
        this.selectedIndex = selectedIndex;
        this.typeNames = types;
        this.context = context;
    }

    @Override
    public int getCount() {
        // typeNames must be non-null; its length is the row count, and each position doubles as
        // its item id.
        return typeNames.length;
    }

    @Override
    public Object getItem(int position) {
        return typeNames[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater
                    .from(context)
                    .inflate(R.layout.business_ah_areatype_selected_list_item, null);
            viewHolder = new ViewHolder();
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.selectedImage = convertView.findViewById(R.id.selected);
        viewHolder.selectedImage.setVisibility(View.INVISIBLE);
        viewHolder.nameText = convertView.findViewById(R.id.areatypename);
        viewHolder.nameText.setText(typeNames[position]);

        // Every call sets the mark explicitly, so a recycled row never keeps the mark from the
        // position it showed before.
        if (selectedIndex == position) {
            viewHolder.selectedImage.setVisibility(View.VISIBLE);
        } else {
            viewHolder.selectedImage.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    public static class ViewHolder {
        ImageView selectedImage;
        TextView nameText;
    }

}
