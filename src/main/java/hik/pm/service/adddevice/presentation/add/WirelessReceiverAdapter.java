/*
 * An adapter shows extension modules by name, one row each, from its own copy of the list.
 * setItems replaces that copy and notifies the list view. getView reuses a recycled row when it is
 * given one, else inflates the device list item layout, and then sets the row's name text.
 */
package hik.pm.service.adddevice.presentation.add;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import hik.pm.service.adddevice.R;
import hik.pm.service.coredata.alarmhost.entity.ExtensionModule;

/**
 * Rows of extension modules (wireless receivers), one name each, in the order given.
 */
public class WirelessReceiverAdapter extends BaseAdapter {
    private final Context context;
    private final List<ExtensionModule> items = new ArrayList<>();

    public WirelessReceiverAdapter(Context context) {
        this.context = context;
    }

    /**
     * Changes to the caller's list after this call do not show until setItems runs again, because
     * the items are copied. A null argument throws from addAll.
     */
    public void setItems(List<ExtensionModule> modules) {
        items.clear();
        items.addAll(modules);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ExtensionModule getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow rows rather than modules and change when
        // setItems reorders the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = View.inflate(context, R.layout.service_ad_device_list_item, null);
        }
        ((TextView) view.findViewById(R.id.device_name_tv)).setText(items.get(position).getName());
        return view;
    }
}
