/*
 * Keeps Bluetooth scan results for a list, one row per device address, and shows each device's
 * name in a reused row view. addDevice inserts new addresses at the end and replaces repeat
 * addresses in place, so a device's position stays fixed across scan updates. clear() resets both
 * stores for a fresh scan.
 */
package hik.pm.business.smartlock.ui.add;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import hik.pm.business.smartlock.R;
import hik.pm.business.smartlock.ble.entity.BleDevice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BleDeviceListAdapter extends BaseAdapter {

    @Override
    public Object getItem(int i) {
        return getDevice(i);
    }

    /**
     * deviceMap holds the latest instance for each address and devices holds the same instances in
     * row order; every add and clear updates both so they stay in step.
     */
    private Map<String, BleDevice> deviceMap = new HashMap<>();
    private List<BleDevice> devices = new ArrayList<>();

    void addDevice(BleDevice device) {
        String deviceAddress = device.getAddress();

        // A repeat address keeps its original list slot; the newer instance replaces the earlier
        // one in both the list and the map.
        if (!deviceMap.containsKey(deviceAddress)) {
            devices.add(device);
        } else {
            // indexOf finds the earlier instance by equals; this relies on the map entry still
            // being the object that sits in the list.
            devices.set(devices.indexOf(deviceMap.get(deviceAddress)), device);
        }
        deviceMap.put(deviceAddress, device);
    }


    void clear() {
        deviceMap.clear();
        devices.clear();
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    /**
     * Returns null for an index at or past the end; a negative index still throws from ArrayList.
     */
    public BleDevice getDevice(int i) {
        if (i >= devices.size()) {
            return null;
        }
        return devices.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // General ListView optimization code.
        if (view != null) {
            viewHolder = (ViewHolder) view.getTag();
        } else {
            view = View.inflate(viewGroup.getContext(),
                    R.layout.business_sl_adapter_ble_scan_result, null);
            viewHolder = new ViewHolder();
            view.setTag(viewHolder);
            // Only the name view is looked up, once per inflated row; recycled rows reuse it
            // through the tag.
            viewHolder.nameText = view.findViewById(R.id.txt_name);
        }

        // getView reads the list directly, so unlike getDevice it has no null result for an
        // out-of-range position.
        BleDevice device = devices.get(i);
        String deviceName = device.getName();
        device.getRssi();

        deviceMap.get(device.getAddress()).getTxPower();

        viewHolder.nameText.setText(deviceName);
        return view;
    }

    static class ViewHolder {
        TextView nameText;
    }
}
