/*
 * Feeds a ListView with time option strings and shows a check icon on the one row whose position
 * equals the index passed to the constructor, hiding it on every other row. Rows are inflated from
 * business_ah_time_selected_list_item with a white background and reuse a ViewHolder kept in the
 * view's tag.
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

import java.util.List;

/**
 * @ClassName TimeSelectAdapter
 * @Description 时间选择
 */
public class TimeSelectAdapter extends BaseAdapter {
    private Context context;
    /**
     * Fixed at construction with no setter, so a different selection needs a new adapter; an index
     * with no row, such as 8, checks nothing.
     */
    private int selectedPosition;
    private List<String> items;

    public TimeSelectAdapter(int index, List<String> items, Context context){
        this.selectedPosition = index;
        this.items = items;
        this.context = context;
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder=null;
        if(convertView==null){
            // Inflated with no parent, so the row's layout params come from the ListView rather
            // than the XML root.
            convertView = LayoutInflater.from(context).inflate(R.layout.business_ah_time_selected_list_item,null);
            convertView.setBackgroundResource(android.R.color.white);
            holder = new ViewHolder();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        // Views are looked up again on every call, recycled rows too, and the icon is reset to
        // invisible so a reused row never keeps a previous check.
        holder.checkIcon = convertView.findViewById(R.id.selected);
        holder.checkIcon.setVisibility(View.INVISIBLE);
        holder.timeText = convertView.findViewById(R.id.time_tv);
        holder.timeText.setText(items.get(position));

        // With selectedPosition 2, only the third row shows the check.
        if(selectedPosition == position) {
            holder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            holder.checkIcon.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    public static class ViewHolder{
        ImageView checkIcon;
        TextView timeText;
    }
}
