/*
 * Backs a ListView of named report rows that the user checks and unchecks by tapping. The
 * constructor copies the map into parallel key and name lists in the map's iteration order, with a
 * checked flag per key taken from the given selection. getView and bindViewHolder draw each row
 * from those lists. Taps, setAllChecked, isAllChecked and getCheckedKeys all read or write the
 * same checkedStates map, and the OnItemClickListener hears of each tap so the owner can refresh
 * its select-all label.
 */
package hik.pm.business.alarmhost.view.alarmhost;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import hik.pm.business.alarmhost.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NonZoneReportListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private OnItemClickListener itemClickListener;

    /**
     * Gets one entry per key in the constructor; later writes only update those keys, never add or
     * remove any.
     */
    private Map<String, Boolean> checkedStates = new HashMap<>();
    /**
     * values.get(i) is the display name for keys.get(i); both lists are filled only in the
     * constructor and keep the same size.
     */
    private List<String> values = new ArrayList<>();
    private List<String> keys = new ArrayList<>();

    public NonZoneReportListAdapter(Map<String, String> map, List<String> selectedKeys) {
        Iterator<Map.Entry<String, String>> it = map.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            String key = entry.getKey();
            keys.add(key);
            values.add(entry.getValue());

            // Keys in selectedKeys that are not in the map are ignored.
            if (selectedKeys.contains(key)) {
                checkedStates.put(key, true);
            } else {
                checkedStates.put(key, false);
            }
        }
    }

    @Override
    public int getCount() {
        return keys.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the key, not the display name.
        return keys.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (this.inflater == null) {
            this.inflater = LayoutInflater.from(parent.getContext());
        }

        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = this.inflater.inflate(R.layout.business_ah_alertzone_selected_list_item, null);
            holder.nameView = convertView.findViewById(R.id.alertzonename);
            holder.checkIcon = convertView.findViewById(R.id.selected);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ViewHolder currentHolder = holder;
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The icon's visibility is read as the row's current state. The icon flips on
                // every tap, but checkedStates changes and the listener is called only when a
                // listener is set.
                if (currentHolder.checkIcon.getVisibility() == View.VISIBLE) {
                    currentHolder.checkIcon.setVisibility(View.INVISIBLE);
                    if (itemClickListener != null) {
                        String key = keys.get(position);
                        checkedStates.put(key, false);
                        itemClickListener.onItemDeselected(key);
                    }
                } else {
                    currentHolder.checkIcon.setVisibility(View.VISIBLE);
                    if (itemClickListener != null) {
                        String key = keys.get(position);
                        checkedStates.put(key, true);
                        itemClickListener.onItemSelected(key);
                    }
                }
            }
        });

        bindViewHolder(holder, position);
        return convertView;
    }

    private void bindViewHolder(ViewHolder holder, int position) {
        String key = keys.get(position);
        holder.nameView.setText(values.get(position));
        // Unboxing holds because the constructor stored a value for every key.
        if (checkedStates.get(key)) {
            holder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            holder.checkIcon.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Writes through the entry set, then notifyDataSetChanged rebinds the visible rows so their
     * icons match.
     */
    public void setAllChecked(boolean isChecked) {
        Set<Map.Entry<String, Boolean>> entrySet = checkedStates.entrySet();
        for (Map.Entry<String, Boolean> entry : entrySet) {
            entry.setValue(isChecked);
        }

        notifyDataSetChanged();
    }

    /**
     * Returns true for an empty map, since no entry is false.
     */
    public boolean isAllChecked() {
        Set<Map.Entry<String, Boolean>> entrySet = checkedStates.entrySet();
        for (Map.Entry<String, Boolean> entry : entrySet) {
            if (!entry.getValue()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Builds a new list on each call, ordered by map iteration; a null value counts as unchecked.
     */
    public List<String> getCheckedKeys() {
        List<String> list = new ArrayList<>();
        Iterator it = checkedStates.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            if (null != entry.getValue() && (boolean) entry.getValue()) {
                list.add((String) entry.getKey());
            }
        }
        return list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemSelected(String key);

        void onItemDeselected(String key);
    }

    private static final class ViewHolder {
        TextView nameView;
        ImageView checkIcon;
    }
}
