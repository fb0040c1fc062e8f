/*
 * Keeps its own copy of the detector list and renders each row as the detector's name. Each row
 * forwards taps to the activity's listener. When a row's context menu is built, the row adds a
 * delete entry with id 0 and reports itself as long-pressed, which is how the activity knows which
 * detector to delete.
 */
package hik.pm.business.smartlock.ui.sensor;

import android.view.ContextMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import hik.pm.business.smartlock.R;
import hik.pm.service.coredata.smartlock.entity.SmartDetectorDevice;
import hik.pm.widget.pulltorefresh.PinnedSectionListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 智能探测器列表Adapter
 */
public class SmartSensorListAdapter extends BaseAdapter
        implements PinnedSectionListView.PinnedSectionListAdapter {

    private List<SmartDetectorDevice> sensors = new ArrayList<>();
    private SmartSensorListActivity.OnSensorItemClickListener itemClickListener;

    public SmartSensorListAdapter(SmartSensorListActivity.OnSensorItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * A null list is ignored and the previous rows stay. Otherwise the rows are replaced by a
     * copy, so later changes to the caller's list do not reach the adapter until the next call.
     */
    public void updateSensors(List<SmartDetectorDevice> sensors) {
        if (sensors == null) {
            return;
        }
        this.sensors.clear();
        this.sensors.addAll(sensors);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return sensors.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the device; rows reach their device through the click
        // listener instead.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // No view type is pinned, so the list shows no sticky section headers.
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new row inflates the layout and caches its name view; recycled rows reuse the
        // holder stored in their tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(parent.getContext(), R.layout.business_sl_item_smartsensorlist, null);
            holder.nameText = convertView.findViewById(R.id.smartDetector_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The listeners are set on every bind, not only at inflation, so that a recycled row
        // reports its current detector and not the one it showed before.
        final SmartDetectorDevice detector = sensors.get(position);

        // 设置详情
        holder.nameText.setText(detector.getDetectorName());

        // 点击事件
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(detector);
                }
            }
        });

        // 设置长按菜单
        convertView.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
            @Override
            public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // Item id 0 is the value SmartSensorListActivity.onMenuItemSelected checks for
                // before it confirms a delete.
                menu.add(0, 0, 0, v.getContext().getString(R.string.business_sl_kDelete));

                if (itemClickListener != null) {
                    itemClickListener.onItemLongClick(detector);
                }
            }
        });
        return convertView;
    }

    private static class ViewHolder {
        TextView nameText;
    }
}
