/*
 * Draws each defence area as a list row with a detector-type icon, a name and an arrow. The
 * constructor reads the current device's capabilities once. Whether area names can be edited then
 * decides, for every row, between the zone's own name and a generated one. getView reuses rows
 * through a view holder, and bindView maps the detector's type code to a
 * DeployConstant.DETECTOR_TYPE for the label text and the icon. Smart lock rows are drawn disabled
 * and dimmed, with the arrow hidden.
 */
package hik.pm.business.visualintercom.ui.defenceArea;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import hik.pm.business.visualintercom.R;
import hik.pm.service.cd.visualintercom.constant.DeployConstant;
import hik.pm.service.cd.visualintercom.entity.IndoorDevice;
import hik.pm.service.cd.visualintercom.store.IndoorDeviceStore;
import hik.pm.service.coredata.detector.DetectorType;
import hik.pm.service.coredata.detector.Zone;

import java.util.List;

public class DefenceAreaDetectorListViewAdapter extends BaseAdapter {

    private Context context;

    /**
     * Held by reference, so changes the caller makes to this list show after notifyDataSetChanged.
     */
    private List<Zone> zones;
    private boolean supportsIsapi;
    /**
     * Stays false when there is no current device or the capability lookup throws, and every row
     * then uses the generated name.
     */
    private boolean supportsAreaNameModify;

    public DefenceAreaDetectorListViewAdapter(Context context, List<Zone> zones) {
        this.context = context;
        this.zones = zones;
        IndoorDevice currentDevice = IndoorDeviceStore.getInstance().getCurrentDevice();
        if (currentDevice != null) {
            // Any exception here is caught and printed. A flag assigned before the exception keeps
            // its value; the rest stay false.
            try {
                supportsIsapi = currentDevice.getEzvizDevice().isSupportIsapi();
                supportsAreaNameModify = currentDevice.getSmartIndoorCapability().isSupportAreaNameModify();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getCount() {
        return zones.size();
    }

    @Override
    public Object getItem(int position) {
        return zones.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id; zone ids are not used here.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        // Inflates and looks up the child views only for a new row; a recycled row gets its holder
        // back from the view tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.business_visual_intercom_defence_area_detector_config_item, null);
            holder = new ChildViewHolder();
            holder.itemView = convertView;
            holder.icon = (ImageView) convertView.findViewById(R.id.defence_area_detector_icon);
            holder.nameText = (TextView) convertView.findViewById(R.id.defence_area_detector_name);
            holder.arrowIcon = (ImageView) convertView.findViewById(R.id.arrow_icon);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        Zone zone = (Zone) getItem(position);
        bindView(zone, holder);
        return convertView;
    }

    private void bindView(Zone zone, ChildViewHolder holder) {
        DetectorType zoneType = zone.getDetectorTypeEnum();
        // Zone ids are zero-based but shown one-based: a zone with id 0 gives index 1 in the
        // generated name.
        int index = zone.getId() + 1;
        String nameGeneral = context.getString(R.string.business_visual_intercom_kDefenceArea) + index + ":";
        final int zoneTypeNum = zoneType.getTypeInt();
        // Linear search that compares the detector's type integer with each DETECTOR_TYPE code.
        // With no match, the row falls back to UNKNOWN_DETECTOR's name and icon.
        DeployConstant.DETECTOR_TYPE typeEnum = DeployConstant.DETECTOR_TYPE.UNKNOWN_DETECTOR;
        for (DeployConstant.DETECTOR_TYPE item : DeployConstant.DETECTOR_TYPE.values()) {
            if (zoneTypeNum == item.getCode()) {
                typeEnum = item;
                break;
            }
        }
        String typeName = context.getString(typeEnum.getNameResId());
        String name = zone.getZoneName();
        // Without name editing support, show a generated "area N:type" name
        if (!supportsAreaNameModify) {
            name = nameGeneral + typeName;
        }
        // Both branches set every styled property, because a recycled row may still carry the
        // styling of the other case. A multiply color filter dims the smart lock icon.
        if (zoneType == DetectorType.SMART_LOCK) {
            holder.itemView.setEnabled(false);
            holder.icon.setColorFilter(0x40000000, PorterDuff.Mode.MULTIPLY);
            holder.nameText.setTextColor(ContextCompat.getColor(context, R.color.text_color_disable));
            holder.arrowIcon.setVisibility(View.INVISIBLE);
        } else {
            holder.itemView.setEnabled(true);
            holder.icon.clearColorFilter();
            holder.nameText.setTextColor(ContextCompat.getColor(context, R.color.text_color_normal));
            holder.arrowIcon.setVisibility(View.VISIBLE);
        }
        holder.nameText.setText(name);
        // The icon is set after the styling, so a recycled row's color filter is cleared or
        // applied before the new image shows.
        holder.icon.setImageResource(typeEnum.getBackgroundResId());
    }

    class ChildViewHolder {
        View itemView;
        ImageView icon;
        TextView nameText;
        ImageView arrowIcon;
    }
}
