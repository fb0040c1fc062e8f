/*
 * Lists the smart devices a user can pick from when adding a scene action, one row per device, and
 * passes the tapped device to a registered click listener. When the device list is null or empty,
 * the adapter shows a single placeholder row instead, so getItemCount, getItemViewType and
 * onBindViewHolder all branch on the same emptiness test in resolveViewType. Content rows map
 * position straight to a list index with no header offset. Each ContentViewHolder picks its icon
 * and hint text from the device's type enum. The list is held by reference, so a caller that
 * changes it must notify the adapter itself.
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
import hik.pm.business.visualintercom.presenter.room.RoomViewModel;
import hik.pm.business.visualintercom.presenter.smartdevice.DeviceTypeEnum;
import hik.pm.business.visualintercom.presenter.smartdevice.SmartDeviceViewModel;

import java.util.List;

public class SelectSceneDeviceActionAdapter extends RecyclerView.Adapter<MyRecyclerViewHolder> {
    /**
     * These view type codes are returned by resolveViewType and matched as literal numbers in
     * onCreateViewHolder and onBindViewHolder, so changing a value here means changing those case
     * labels too.
     */
    private final int viewTypeEmpty = 0;
    private final int viewTypeHead = 1;
    private final int viewTypeContent = 2;
    private LayoutInflater inflater;
    private OnItemClickListener listener;
    private List<SmartDeviceViewModel> devices;

    /**
     * The context is used only to get the inflater. The list may be null or empty, which yields
     * the one placeholder row.
     */
    public SelectSceneDeviceActionAdapter(Context context, List<SmartDeviceViewModel> devices) {
        inflater = LayoutInflater.from(context);
        this.devices = devices;
    }

    @NonNull
    @Override
    public MyRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // resolveViewType only ever returns the empty or the content code, and those are the two
        // cases that inflate a layout here.
        MyRecyclerViewHolder holder = null;
        switch (viewType) {
            case 0: {
                View emptyView = inflater.inflate(R.layout.business_visual_intercom_select_scene_device_empty_item, parent, false);
                holder = new EmptyViewHolder(emptyView);
            }
            break;
            case 2: {
                View contentView = inflater.inflate(R.layout.business_visual_intercom_select_scene_device_content_item, parent, false);
                holder = new ContentViewHolder(contentView);
            }
            break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyRecyclerViewHolder holder, int position) {
        // The placeholder row needs no binding; only content rows read a device.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                // Position is used directly as the list index. This holds because content rows
                // appear only when the list is non-empty, and the count then equals its size.
                SmartDeviceViewModel device = this.devices.get(position);
                // The listener is reattached on every bind, so a recycled row reports the device
                // it now shows rather than the one it showed before.
                bindClickListener(holder, device);
                holder.bind(device);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Example: a null or empty list gives a count of 1 (the placeholder), while a list of
        // three devices gives 3.
        return devices != null && devices.size() != 0 ? devices.size() : 1;
    }

    @Override
    public int getItemViewType(int position) {
        return resolveViewType(position);
    }

    /**
     * Every position gets the same type, so the list is either all placeholder or all content
     * rows, never mixed.
     */
    private int resolveViewType(int position) {
        if (this.devices == null || this.devices.isEmpty()) {
            return viewTypeEmpty;
        }
        return viewTypeContent;
    }

    private void bindClickListener(@NonNull MyRecyclerViewHolder holder, final SmartDeviceViewModel device) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at click time, so a listener set after the rows are
                // bound still receives clicks; with none set, the tap is ignored.
                if (listener != null) {
                    listener.onItemClick(device);
                }
            }
        });
    }

    /**
     * Holder for the empty-list row. Its layout is static, so bind does nothing.
     */
    static class EmptyViewHolder extends MyRecyclerViewHolder<Object> {

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(@NonNull Object vm) {

        }
    }

    static class HeadViewHolder extends MyRecyclerViewHolder<RoomViewModel> {
        private TextView titleText;

        @Override
        public void bind(@NonNull RoomViewModel vm) {
            bindRoom(vm);
        }

        public void bindRoom(RoomViewModel vm) {
            this.titleText.setText(vm.getRoomName());
        }

        protected HeadViewHolder() {
            super(null);
        }
    }

    /**
     * Holder for one device row. Its views are looked up once in the constructor and reused across
     * rebinds.
     */
    static class ContentViewHolder extends MyRecyclerViewHolder<SmartDeviceViewModel> {
        private ImageView deviceIcon;
        private TextView deviceName;
        private TextView pointText;
        private ImageView arrowIcon;
        private View divider;

        @Override
        public void bind(@NonNull SmartDeviceViewModel vm) {
            bindDevice(vm);
        }

        public ContentViewHolder(View itemView) {
            super(itemView);
            deviceIcon = itemView.findViewById(R.id.device_icon);
            deviceName = itemView.findViewById(R.id.device_name_tv);
            pointText = itemView.findViewById(R.id.point_tv);
            arrowIcon = itemView.findViewById(R.id.arrow_iv);
            divider = itemView.findViewById(R.id.divider_view);
        }

        /**
         * The device type must not be null, since switching on a null enum throws
         * NullPointerException. Every branch hides the arrow with INVISIBLE, keeping its space,
         * and sets an icon. The point label is shown for scene switches, auxiliary curtains,
         * auxiliary switches and unknown types, but only the curtain-auxiliary and
         * auxiliary-switch branches give it the adjust-point text. Because holders are recycled,
         * each branch sets visibility explicitly rather than relying on the layout default.
         */
        public void bindDevice(SmartDeviceViewModel vm) {
            DeviceTypeEnum deviceType = vm.getDeviceTypeEnum();

            deviceName.setText(vm.getName());

            switch (deviceType) {
                case DEVICE_TYPE_SWITCH_1:
                    pointText.setVisibility(View.GONE);
                    arrowIcon.setVisibility(View.INVISIBLE);
                    deviceIcon.setImageResource(R.mipmap.business_visual_intercom_switch1_off_icon);
                    break;
                case DEVICE_TYPE_SWITCH_2:
                    pointText.setVisibility(View.GONE);
                    arrowIcon.setVisibility(View.INVISIBLE);
                    deviceIcon.setImageResource(R.mipmap.business_visual_intercom_switch2_both_off_icon);
                    break;
                case DEVICE_TYPE_SWITCH_3:
                // Three- and four-gang switches share one icon.
                case DEVICE_TYPE_SWITCH_4:
                    pointText.setVisibility(View.GONE);
                    arrowIcon.setVisibility(View.INVISIBLE);
                    deviceIcon.setImageResource(R.mipmap.business_visual_intercom_switch3_off);
                    break;
                case DEVICE_TYPE_SCENE_SWITCH:
                    pointText.setVisibility(View.VISIBLE);
                    arrowIcon.setVisibility(View.INVISIBLE);
                    deviceIcon.setImageResource(R.mipmap.business_visual_intercom_scene_switch_small_icon);
                    break;
                case DEVICE_TYPE_CURTAIN:
                    pointText.setVisibility(View.GONE);
                    arrowIcon.setVisibility(View.INVISIBLE);
                    deviceIcon.setImageResource(R.mipmap.business_visual_intercom_curtains_off);
                    break;
                case DEVICE_TYPE_CURTAIN_AUXILIARY:
                    pointText.setVisibility(View.VISIBLE);
                    pointText.setText(R.string.business_visual_intercom_kAddAdjustSceneActionPoint);
                    arrowIcon.setVisibility(View.INVISIBLE);
                    deviceIcon.setImageResource(R.mipmap.business_visual_intercom_curtains_off);
                    break;
                case DEVICE_TYPE_SOCKET_1:
                case DEVICE_TYPE_SOCKET_2:
                case DEVICE_TYPE_SOCKET_3:
                case DEVICE_TYPE_SOCKET_4:
                    pointText.setVisibility(View.GONE);
                    arrowIcon.setVisibility(View.INVISIBLE);
                    deviceIcon.setImageResource(R.mipmap.business_visual_intercom_socket_off_icon);
                    break;
                case DEVICE_TYPE_AIR_CONDITIONER:
                    pointText.setVisibility(View.GONE);
                    arrowIcon.setVisibility(View.INVISIBLE);
                    deviceIcon.setImageResource(R.mipmap.business_visual_intercom_aircond_off);
                    break;
                case DEVICE_TYPE_FLOOR_HEATING:
                    pointText.setVisibility(View.GONE);
                    arrowIcon.setVisibility(View.INVISIBLE);
                    deviceIcon.setImageResource(R.mipmap.business_visual_intercom_heat_off);
                    break;
                case DEVICE_TYPE_FRESH_AIR:
                    pointText.setVisibility(View.GONE);
                    arrowIcon.setVisibility(View.INVISIBLE);
                    deviceIcon.setImageResource(R.mipmap.business_visual_intercom_new_wind_off);
                    break;
                case DEVICE_TYPE_AUXILIARY_SWITCH_1:
                    pointText.setVisibility(View.VISIBLE);
                    pointText.setText(R.string.business_visual_intercom_kAddAdjustSceneActionPoint);
                    arrowIcon.setVisibility(View.INVISIBLE);
                    deviceIcon.setImageResource(R.mipmap.business_visual_intercom_switch1_off_icon);
                    break;
                case DEVICE_TYPE_AUXILIARY_SWITCH_2:
                    pointText.setVisibility(View.VISIBLE);
                    pointText.setText(R.string.business_visual_intercom_kAddAdjustSceneActionPoint);
                    arrowIcon.setVisibility(View.INVISIBLE);
                    deviceIcon.setImageResource(R.mipmap.business_visual_intercom_switch2_both_off_icon);
                    break;
                case DEVICE_TYPE_AUXILIARY_SWITCH_3:
                case DEVICE_TYPE_AUXILIARY_SWITCH_4:
                    pointText.setVisibility(View.VISIBLE);
                    pointText.setText(R.string.business_visual_intercom_kAddAdjustSceneActionPoint);
                    arrowIcon.setVisibility(View.INVISIBLE);
                    deviceIcon.setImageResource(R.mipmap.business_visual_intercom_switch3_off);
                    break;
                case DEVICE_TYPE_ADJUST_SWITCH_1:
                case DEVICE_TYPE_ADJUST_SWITCH_2:
                case DEVICE_TYPE_ADJUST_SWITCH_3:
                case DEVICE_TYPE_ADJUST_SWITCH_4:
                    pointText.setVisibility(View.GONE);
                    arrowIcon.setVisibility(View.INVISIBLE);
                    deviceIcon.setImageResource(R.mipmap.business_visual_intercom_dimmer_switch_off);
                    break;
                // Unknown types, and any enum value not listed above, fall through to the generic
                // icon with the point label visible.
                case DEVICE_TYPE_UNKNOWN:
                default:
                    pointText.setVisibility(View.VISIBLE);
                    arrowIcon.setVisibility(View.INVISIBLE);
                    deviceIcon.setImageResource(R.mipmap.business_visual_intercom_device_unknown);
            }
        }
    }

    /**
     * Callback for row taps; it receives the device bound to the tapped row.
     */
    interface OnItemClickListener {
        void onItemClick(SmartDeviceViewModel clickDevice);
    }

    /**
     * Replaces any previous listener. Passing null stops click delivery without rebinding rows.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
