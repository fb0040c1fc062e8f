/*
 * List adapter for the delay choices. Presets show as the seconds followed by "s"; the custom
 * entry shows the custom label, with the seconds in brackets when the value is not 0. The owner
 * sets selectedDelay, and a row shows the check mark only when its value equals it. The owner must
 * call notifyDataSetChanged after changing selectedDelay.
 */
package hik.pm.business.visualintercom.ui.defenceArea;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import hik.pm.business.visualintercom.R;

import java.util.List;

public class DetectorAlarmDelayTimeListViewAdapter extends BaseAdapter {

    private Context context;

    private List<DelayTimeItem> items;
    /**
     * If it matches no item, no row is checked. It starts at 0, so a custom item holding 0 shows
     * as checked until a value is set.
     */
    private int selectedDelay;

    public DetectorAlarmDelayTimeListViewAdapter(Context context, List<DelayTimeItem> items) {
        this.context = context;
        this.items = items;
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

    public void setSelectedDelay(int selectedDelay) {
        this.selectedDelay = selectedDelay;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.business_visual_intercom_detector_alarm_delay_time_item, null);
            holder = new ChildViewHolder();
            holder.delayText = (TextView) convertView.findViewById(R.id.detector_alarm_delay_time_text);
            holder.checkedMark = (ImageView) convertView.findViewById(R.id.detector_alarm_delay_time_checked_mark);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        DelayTimeItem item = (DelayTimeItem) getItem(position);
        // Examples: preset 40 shows "40s", custom 45 shows the label plus "(45s)", and custom 0
        // shows the label alone.
        if (!item.isCustom()) {
            holder.delayText.setText(item.getValue() + "s");
        } else {
            if (item.getValue() != 0) {
                holder.delayText.setText(context.getString(R.string.business_visual_intercom_kCustomDelayTime) + "(" + item.getValue() + "s)");
            } else {
                holder.delayText.setText(context.getString(R.string.business_visual_intercom_kCustomDelayTime));
            }
        }
        // Both visibilities are set on every bind, because a recycled row keeps its previous
        // state.
        if (selectedDelay == item.getValue()) {
            holder.checkedMark.setVisibility(View.VISIBLE);
        } else {
            holder.checkedMark.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    class ChildViewHolder {
        TextView delayText;
        ImageView checkedMark;
    }

}
