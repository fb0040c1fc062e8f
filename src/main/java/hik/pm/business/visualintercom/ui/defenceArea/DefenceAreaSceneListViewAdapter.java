/*
 * List adapter for one scene's defence areas. Each row shows a generated name, a detector-type
 * icon and a switch for whether the area is armed in that scene. The switch state comes from the
 * zone's alarm status for sceneMode's ordinal, and any non-zero status counts as on. When the user
 * toggles a switch, OnDefenceAreaSceneConfigListener.onDeployChanged receives only the row
 * position, so the listener must look up the zone and its new state itself. Rows are recycled
 * through a view holder.
 */
package hik.pm.business.visualintercom.ui.defenceArea;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import hik.pm.business.visualintercom.R;
import hik.pm.service.cd.visualintercom.constant.DeployConstant;
import hik.pm.service.cd.visualintercom.constant.SceneConstant;
import hik.pm.service.coredata.detector.DetectorType;
import hik.pm.service.coredata.detector.Zone;
import hik.pm.widget.iosswitch.IOSSwitch;

import java.util.List;

public class DefenceAreaSceneListViewAdapter extends BaseAdapter {

    private Context context;
    private List<Zone> zones;
    /**
     * Its ordinal selects which per-scene alarm status bindView reads from each zone.
     */
    private SceneConstant.SCENE_MODE sceneMode;
    /**
     * May be null; toggles are then ignored.
     */
    private OnDefenceAreaSceneConfigListener listener;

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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.business_visual_intercom_defence_area_scene_config_item, null);
            holder = new ChildViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.defence_area_detector_icon);
            holder.nameText = (TextView) convertView.findViewById(R.id.defence_area_detector_name);
            holder.deployIcon = (IOSSwitch) convertView.findViewById(R.id.defence_area_deploy_icon);
            holder.deploySwitch = (SwitchCompat) convertView.findViewById(R.id.deploy_switch);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        // Detach the listener while binding so setChecked does not fire it
        holder.deploySwitch.setOnCheckedChangeListener(null);
        Zone zone = (Zone) getItem(position);
        bindView(zone, holder);
        // A new listener is attached on every bind so it captures this row's position; reusing the
        // old one on a recycled view would report the position the view had before.
        holder.deploySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (listener != null) {
                    listener.onDeployChanged(position);
                }
            }
        });
        return convertView;
    }

    /**
     * The name is always generated as the area label, a one-based index, ':' and the type name,
     * and the zone's own name is ignored. Example: id 2 gives index 3.
     */
    private void bindView(Zone zone, ChildViewHolder holder) {
        int index = zone.getId() + 1;
        String nameGeneral = context.getString(R.string.business_visual_intercom_kDefenceArea) + index + ":";
        DeployConstant.DETECTOR_TYPE typeEnum = DeployConstant.DETECTOR_TYPE.UNKNOWN_DETECTOR;
        DetectorType zoneType = zone.getDetectorTypeEnum();
        final int zoneTypeNum = zoneType.getTypeInt();
        // Same type-code lookup as in the detector config list; if no code matches,
        // UNKNOWN_DETECTOR supplies the label and icon.
        for (DeployConstant.DETECTOR_TYPE item : DeployConstant.DETECTOR_TYPE.values()) {
            if (zoneTypeNum == item.getCode()) {
                typeEnum = item;
                break;
            }
        }
        String typeName = context.getString(typeEnum.getNameResId());
        String name = nameGeneral + typeName;
        holder.nameText.setText(name);
        holder.icon.setImageResource(typeEnum.getBackgroundResId());
        // A status of 0 turns the switch off; any other value, such as 1 or 2, turns it on.
        if (zone.getAlarmStatus(sceneMode.ordinal()) == 0) {
            holder.deploySwitch.setChecked(false);
        } else {
            holder.deploySwitch.setChecked(true);
        }
    }

    class ChildViewHolder {
        ImageView icon;
        TextView nameText;
        IOSSwitch deployIcon;
        SwitchCompat deploySwitch;
    }

    public interface OnDefenceAreaSceneConfigListener {

        /**
         * 当防区布撤防状态发生改变时
         *
         * @param position 防区索引
         */
        void onDeployChanged(int position);
    }
}
