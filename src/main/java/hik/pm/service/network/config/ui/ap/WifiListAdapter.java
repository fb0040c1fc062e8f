/*
 * Feeds a list view with the APWifi entries given to the constructor, one row per entry, showing
 * the SSID with a signal icon on its left. The adapter keeps the caller's list by reference, so
 * count and items always follow that instance. Rows are recycled: a holder with the SSID TextView
 * is stored in each view's tag when the row is first inflated and read back on reuse.
 */
package hik.pm.service.network.config.ui.ap;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import hik.pm.service.network.config.R;
import hik.pm.service.network.config.domain.model.APWifi;

import java.util.List;

public class WifiListAdapter extends BaseAdapter {
    private Context context;
    private List<APWifi> wifiList;

    public WifiListAdapter(Context context, List<APWifi> wifiList) {
        this.context = context;
        this.wifiList = wifiList;
    }

    @Override
    public int getCount() {
        return wifiList.size();
    }

    @Override
    public Object getItem(int i) {
        return wifiList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the item id, so ids are not stable if the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ChildViewHolder holder;
        if (view == null) {
            // Inflated with a null parent, so the root's layout params from the item layout are
            // not applied against the list.
            view = LayoutInflater.from(context).inflate(R.layout.service_nc_ap_wifi_item, null);
            holder = new ChildViewHolder();
            holder.nameText = view.findViewById(R.id.item_ssid);
            view.setTag(holder);
        } else {
            holder = (ChildViewHolder) view.getTag();
        }

        APWifi wifi = (APWifi) getItem(i);
        int strength = wifi.getSignalStrength();
        Drawable drawable;
        // Strength picks one of three icons: 20 is weak, 33 and 67 are middle, and 68 or more is
        // strong.
        if (strength < 33) {
            drawable = ContextCompat.getDrawable(context, R.mipmap.service_nc_list_wifi_weak_bg);
        } else if (strength >= 33 && strength <= 67) {
            drawable = ContextCompat.getDrawable(context, R.mipmap.service_nc_list_wifi_middle_bg);
        } else {
            drawable = ContextCompat.getDrawable(context, R.mipmap.service_nc_list_wifi_strong_bg);
        }
        // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set
        // here to the drawable's minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        holder.nameText.setCompoundDrawables(drawable, null, null, null);
        holder.nameText.setText(wifi.getSsid());
        return view;
    }

    class ChildViewHolder {
        TextView nameText;
    }
}
