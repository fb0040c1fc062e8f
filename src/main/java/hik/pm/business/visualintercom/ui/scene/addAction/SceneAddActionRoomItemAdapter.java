/*
 * Shows the devices of one room as RecyclerView rows when picking a device for a scene action.
 * onCreateViewHolder inflates a row, and onBindViewHolder fills in the device name. It then picks
 * the icon and the visibility of the point text and arrow from the device type, and attaches a
 * click handler. That handler passes the device and its position to the listener registered
 * through setOnItemClickListener. The device list is kept by reference, so the owner fills it and
 * then calls notifyDataSetChanged to redraw.
 */
package hik.pm.business.visualintercom.ui.scene.addAction;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import hik.pm.business.visualintercom.R;
import hik.pm.business.visualintercom.presenter.smartdevice.DeviceTypeEnum;
import hik.pm.business.visualintercom.presenter.smartdevice.SmartDeviceViewModel;

import java.util.List;

/**
 * 房间设备项目适配器
 */
public class SceneAddActionRoomItemAdapter extends RecyclerView.Adapter<SceneAddActionRoomItemAdapter.AddActionViewHolder> {

    /**
     * Stored as given, not copied, so the owner can clear and refill this same list and then
     * notify the adapter.
     */
    private List<SmartDeviceViewModel> devices;
    private LayoutInflater inflater;
    /**
     * Null until a listener is set; until then, row clicks do nothing.
     */
    private OnItemClickListener onItemClickListener;

    public SceneAddActionRoomItemAdapter(Context context, List<SmartDeviceViewModel> devices) {
        this.devices = devices;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public AddActionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Passes false for attachToRoot because RecyclerView attaches the row to the parent
        // itself.
        final View view = inflater.inflate(R.layout.business_visual_intercom_select_scene_device_content_item, parent, false);
        return new AddActionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AddActionViewHolder holder, int position) {
        final SmartDeviceViewModel device = devices.get(position);
        holder.nameText.setText(device.getName());
        updateDeviceStyle(holder, device);


        // Done on every bind because holders are recycled; the captured position stays valid only
        // until this holder is rebound to another row.
        setItemClick(holder, device, position);
    }

    /**
     * Sets the row style from the device type. Plain switches, sockets, dimmers and the curtain
     * hide the point text with GONE and show the arrow. Auxiliary switches, the auxiliary curtain
     * and the scene switch show the point text and make the arrow INVISIBLE, so it still takes up
     * space. For example, DEVICE_TYPE_SOCKET_3 falls through to the socket icon with the arrow
     * shown.
     */
    private void updateDeviceStyle(AddActionViewHolder holder, SmartDeviceViewModel device) {
        //判断设备是否在线
        device.isOnline();

        final DeviceTypeEnum deviceType = device.getDeviceTypeEnum();

        // Switching on a null enum throws NullPointerException, so getDeviceTypeEnum must return a
        // value here.
        switch (deviceType) {
            case DEVICE_TYPE_SWITCH_1://一键开关
                //左侧文字 右侧图标
                holder.pointText.setVisibility(View.GONE);
                holder.arrowIcon.setVisibility(View.VISIBLE);
                holder.icon.setImageResource(R.mipmap.business_visual_intercom_switch1_off_icon);
                break;

            case DEVICE_TYPE_AUXILIARY_SWITCH_1://一键辅助开关
                //左侧图标 右侧隐藏
                holder.pointText.setVisibility(View.VISIBLE);
                holder.arrowIcon.setVisibility(View.INVISIBLE);
                holder.icon.setImageResource(R.mipmap.business_visual_intercom_switch1_off_icon);
                break;

            case DEVICE_TYPE_SOCKET_1://插座
            case DEVICE_TYPE_SOCKET_2://插座
            case DEVICE_TYPE_SOCKET_3://插座
            case DEVICE_TYPE_SOCKET_4://插座

                //左侧文字 右侧图标
                holder.pointText.setVisibility(View.GONE);
                holder.arrowIcon.setVisibility(View.VISIBLE);
                holder.icon.setImageResource(R.mipmap.business_visual_intercom_socket_off_icon);
                break;

            case DEVICE_TYPE_SWITCH_2://二键开关

                //左侧文字 右侧图标
                holder.pointText.setVisibility(View.GONE);
                holder.arrowIcon.setVisibility(View.VISIBLE);
                holder.icon.setImageResource(R.mipmap.business_visual_intercom_switch2_both_off_icon);
                break;

            case DEVICE_TYPE_AUXILIARY_SWITCH_2://二键辅助开关
                //左侧图标 右侧隐藏
                holder.pointText.setVisibility(View.VISIBLE);
                holder.arrowIcon.setVisibility(View.INVISIBLE);
                holder.icon.setImageResource(R.mipmap.business_visual_intercom_switch2_both_off_icon);
                break;


            case DEVICE_TYPE_SWITCH_3://三键开关
            case DEVICE_TYPE_SWITCH_4://四键开关
                //左侧文字 右侧图标
                holder.pointText.setVisibility(View.GONE);
                holder.arrowIcon.setVisibility(View.VISIBLE);
                holder.icon.setImageResource(R.mipmap.business_visual_intercom_switch3_off);
                break;

            case DEVICE_TYPE_AUXILIARY_SWITCH_3://三键辅助开关
            case DEVICE_TYPE_AUXILIARY_SWITCH_4://四键辅助开关
                //左侧图标 右侧隐藏
                holder.pointText.setVisibility(View.VISIBLE);
                holder.arrowIcon.setVisibility(View.INVISIBLE);
                holder.icon.setImageResource(R.mipmap.business_visual_intercom_switch3_off);
                break;

            case DEVICE_TYPE_ADJUST_SWITCH_1://调光开关
            case DEVICE_TYPE_ADJUST_SWITCH_2://调光开关
            case DEVICE_TYPE_ADJUST_SWITCH_3://调光开关
            case DEVICE_TYPE_ADJUST_SWITCH_4://调光开关
                //左侧文字 右侧图标
                holder.pointText.setVisibility(View.GONE);
                holder.arrowIcon.setVisibility(View.VISIBLE);
                holder.icon.setImageResource(R.mipmap.business_visual_intercom_dimmer_switch_off);
                break;

            case DEVICE_TYPE_SCENE_SWITCH://场景开关
                holder.pointText.setVisibility(View.VISIBLE);
                holder.arrowIcon.setVisibility(View.INVISIBLE);
                holder.icon.setImageResource(R.mipmap.business_visual_intercom_scene_switch_small_icon);
                break;

            case DEVICE_TYPE_CURTAIN://窗帘
                //左侧文字 右侧图标
                holder.pointText.setVisibility(View.GONE);
                holder.arrowIcon.setVisibility(View.VISIBLE);
                holder.icon.setImageResource(R.mipmap.business_visual_intercom_curtains_off);
                break;
            case DEVICE_TYPE_CURTAIN_AUXILIARY://窗帘辅助
                //左侧图标 右侧隐藏
                holder.pointText.setVisibility(View.VISIBLE);
                holder.arrowIcon.setVisibility(View.INVISIBLE);
                holder.icon.setImageResource(R.mipmap.business_visual_intercom_curtains_off);
                break;
            // Types not listed change nothing, so a recycled holder keeps the icon and
            // visibilities from the row it showed before.
            default:
                break;

        }
    }

    private void setItemClick(AddActionViewHolder holder, SmartDeviceViewModel device, int position) {
        // Sets a new listener on each bind, replacing the one from the holder's previous row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(device, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, giving zero rows.
        return devices != null ? devices.size() : 0;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    interface OnItemClickListener {
        void onItemClick(SmartDeviceViewModel device, int position);
    }

    /**
     * Looks up the four child views once per inflated row, so binding does not repeat
     * findViewById.
     */
    static class AddActionViewHolder extends RecyclerView.ViewHolder {

        private ImageView icon;

        private TextView nameText;
        private TextView pointText;
        private ImageView arrowIcon;

        public AddActionViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.device_icon);
            nameText = itemView.findViewById(R.id.device_name_tv);
            pointText = itemView.findViewById(R.id.point_tv);
            arrowIcon = itemView.findViewById(R.id.arrow_iv);
        }
    }
}
