/*
 * Adapts a fixed array of type names into list rows. Each row shows the name and an icon that is
 * visible only on the row whose index equals the position given at construction. Rows are inflated
 * once and then reused through a view holder kept in the row's tag.
 */
package hik.pm.business.smartlock.ui.setting;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import hik.pm.business.smartlock.R;

public class TypeSelectAdapter extends BaseAdapter {

    /**
     * No method here changes this after construction, so showing a different selection needs a new
     * adapter.
     */
    private int selectedPosition = 0;
    private String[] typeNames;
    private Context context;

    public TypeSelectAdapter(int selectedPosition, String[] typeNames, Context context) {
        this.selectedPosition = selectedPosition;
        this.typeNames = typeNames;
        this.context = context;
    }

    @Override
    public int getCount() {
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
            convertView = View.inflate(context, R.layout.business_sl_volume_item, null);
            viewHolder = new ViewHolder();
            viewHolder.selectedIcon = convertView.findViewById(R.id.selected);
            viewHolder.typeName = convertView.findViewById(R.id.typename);
            // The holder is stored in the tag so a recycled row skips the findViewById lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.typeName.setText(typeNames[position]);
        if (selectedPosition == position) {
            viewHolder.selectedIcon.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so the names stay aligned whether
            // or not a row is selected.
            viewHolder.selectedIcon.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    static class ViewHolder {
        ImageView selectedIcon;
        TextView typeName;
    }
}
