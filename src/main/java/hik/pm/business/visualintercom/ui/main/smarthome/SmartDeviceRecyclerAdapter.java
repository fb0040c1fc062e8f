/*
 * Adapter that turns a mixed list of outdoor stations, smart locks, doorbells, smart devices and
 * detectors into rows that all share one layout. getItemViewType picks a code from the runtime
 * class of each entry, and bindItem switches on that code to cast the entry and fill the name,
 * icon and status views of a ViewHolder. Online smart devices go on to bindSmartDeviceStatus,
 * which reads their button list through small helpers that turn missing buttons into off or
 * default values. Row and "more" clicks find their position through a view tag that each bind
 * refreshes, and are passed to the optional OnItemClickListener.
 */
package hik.pm.business.visualintercom.ui.main.smarthome;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import hik.pm.business.visualintercom.R;
import hik.pm.business.visualintercom.common.constant.SmartDeviceConstants;
import hik.pm.business.visualintercom.presenter.main.smarthome.DetectorViewModel;
import hik.pm.business.visualintercom.presenter.smartdevice.DeviceTypeEnum;
import hik.pm.business.visualintercom.presenter.smartdevice.SmartDeviceViewModel;
import hik.pm.service.cd.visualintercom.constant.DeployConstant;
import hik.pm.service.cd.visualintercom.entity.ButtonValue;
import hik.pm.service.cd.visualintercom.entity.DoorbellDevice;
import hik.pm.service.cd.visualintercom.entity.OutDoorDevice;
import hik.pm.service.cd.visualintercom.entity.SmartButton;
import hik.pm.service.cd.visualintercom.entity.SmartLock;
import hik.pm.service.coredata.detector.DetectorType;

import java.util.List;

public class SmartDeviceRecyclerAdapter extends RecyclerView.Adapter<SmartDeviceRecyclerAdapter.ViewHolder> {
    /**
     * Used for text colors and formatted status strings in bindItem and bindSmartDeviceStatus, so
     * it must be set before the first bind.
     */
    private Context context;
    /**
     * Backing list read by position; each entry must be one of the classes getItemViewType checks,
     * or a SmartDeviceViewModel, because any other class falls into the code-3 cast.
     */
    private List<Object> items;
    /**
     * May stay null; both click handlers check it before calling and otherwise drop the click.
     */
    private OnItemClickListener itemClickListener;

    /**
     * Every view type uses the same layout, so viewType is only passed through.
     */
    @Override
    public SmartDeviceRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Delegates to createItemViewHolder, which holds the creation logic.
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(SmartDeviceRecyclerAdapter.ViewHolder holder, int position) {
        // Delegates to bindItem, which does all the view filling.
        bindItem(holder, position);
    }

    /**
     * Inflates the shared row layout and attaches click handlers once per holder; the handlers
     * store no position and read it back from the tag that bindItem puts on the clicked view.
     */
    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.business_visual_intercom_main_device_item, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != itemClickListener) {
                    // The tag is the Integer stored by the latest bindItem; the cast works only
                    // once the row has been bound, which RecyclerView does before showing it.
                    itemClickListener.onItemClick((Integer) view.getTag());
                }
            }
        });
        // Same pattern as the row click, but it reports to onMoreClick.
        holder.moreIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != itemClickListener) {
                    // Reads the tag of the more icon itself, not of the row, so bindItem has to
                    // tag both views.
                    itemClickListener.onMoreClick((Integer) view.getTag());
                }
            }
        });
        return holder;
    }


    /**
     * Fills one row: the code from getItemViewType decides which cast is used and which views are
     * set, then both click targets are tagged with the position.
     */
    public void bindItem(ViewHolder holder, int postion) {

        Object device = items.get(postion);
        // Uses the same class checks as RecyclerView, so the cast in each case matches the entry;
        // for example, a DoorbellDevice yields 2 and is cast in case 2.
        int viewType = getItemViewType(postion);
        switch (viewType) {
            case 0:
                OutDoorDevice outdoor = (OutDoorDevice) device;
                holder.nameText.setText(outdoor.getDeviceName());
                holder.iconImage.setImageResource(R.mipmap.business_visual_intercom_device_outdoor);
                // Fixed-type devices have no state to show, so the status line is hidden while
                // keeping its space in the layout.
                holder.statusText.setVisibility(View.INVISIBLE);
                break;
            case 1:
                SmartLock smartLock = (SmartLock) device;
                holder.nameText.setText(smartLock.getLockName());
                holder.iconImage.setImageResource(R.mipmap.business_visual_intercom_device_smartlock);
                holder.statusText.setVisibility(View.INVISIBLE);
                break;
            case 2:
                DoorbellDevice doorbellDevice = (DoorbellDevice) device;
                holder.nameText.setText(doorbellDevice.getDeviceName());
                holder.iconImage.setImageResource(R.mipmap.business_visual_intercom_device_doorbell);
                holder.statusText.setVisibility(View.INVISIBLE);
                break;
            case 3:
                SmartDeviceViewModel smartDevice = (SmartDeviceViewModel) device;
                holder.nameText.setText(smartDevice.getName());
                // Online rows get the normal background and a black name, and their status is
                // worked out from the buttons; offline rows get the dimmed style, the type's
                // generic icon and an offline status.
                if (smartDevice.isOnline()) {
                    holder.itemView.setBackgroundResource(R.drawable.business_visual_intercom_device_item_shape);
                    holder.nameText.setTextColor(context.getResources().getColor(android.R.color.black));
                    holder.offlineIcon.setVisibility(View.GONE);
                    // Only online devices reach the per-type status logic.
                    bindSmartDeviceStatus(holder, smartDevice);
                } else {
                    holder.itemView.setBackgroundResource(R.drawable.business_visual_intercom_device_item_shape_offline);
                    holder.nameText.setTextColor(context.getResources().getColor(R.color.business_visual_intercom_device_offline_text_color));
                    DeviceTypeEnum deviceTypeEnum = smartDevice.getDeviceTypeEnum();
                    // Offline rows take the generic icon of the type, since no live state is
                    // shown.
                    holder.iconImage.setImageResource(deviceTypeEnum.getIconRes());
                    holder.offlineIcon.setVisibility(View.VISIBLE);
                    // Scene switches and unknown types get the plain offline text; every other
                    // type gets the smart-device offline text.
                    if (deviceTypeEnum == DeviceTypeEnum.DEVICE_TYPE_SCENE_SWITCH || deviceTypeEnum == DeviceTypeEnum.DEVICE_TYPE_UNKNOWN) {
                        holder.statusText.setText(R.string.business_visual_intercom_kOffline);
                    } else {
                        holder.statusText.setText(R.string.business_visual_intercom_kSmartDeviceOfflineState);
                    }
                }
                break;
            case 4:
                DetectorViewModel detectorViewModel = (DetectorViewModel) device;
                holder.nameText.setText(detectorViewModel.getZoneName());
                // The detector type from the view model is matched by its integer code against the
                // DeployConstant table to find an icon.
                DetectorType modelDetectorType = detectorViewModel.getDetectorType();
                // Fallback kept when no code matches, so an unlisted code still shows the
                // unknown-detector icon.
                DeployConstant.DETECTOR_TYPE detectorType = DeployConstant.DETECTOR_TYPE.UNKNOWN_DETECTOR;
                for (DeployConstant.DETECTOR_TYPE type : DeployConstant.DETECTOR_TYPE.values()) {
                    if (type.getCode() == modelDetectorType.getTypeInt()) {
                        detectorType = type;
                        break;
                    }
                }
                // The icon resource comes from the matched table entry, or from the fallback.
                holder.iconImage.setImageResource(detectorType.getIconResId());
                holder.statusText.setVisibility(View.INVISIBLE);
                break;
        }

        // Tags are rewritten on each bind because a recycled holder may now show a different
        // position, and the click handlers read these values. The tags change only on bind, so
        // rows must be rebound (the adapter notified) after items changes, or clicks report old
        // positions.
        holder.itemView.setTag(postion);
        holder.moreIcon.setTag(postion);
    }

    /**
     * Sets the icon and status text of an online smart device from its type and its button list.
     * Buttons are read by index, and each read is wrapped so that a missing button, from a short
     * or null list, becomes null; the helpers then treat null as off, level 1 or temperature 0.
     */
    private void bindSmartDeviceStatus(ViewHolder holder, SmartDeviceViewModel smartDevice) {

        List<SmartButton> buttonList = smartDevice.getButtonList();
        DeviceTypeEnum deviceType = smartDevice.getDeviceTypeEnum();
        SmartButton smartButton3;
        SmartButton smartButton1 = null;
        try {
            // The catch of Exception covers both an empty list (index error) and a null list;
            // smartButton1 then stays null and every state below reads as off.
            smartButton1 = buttonList.get(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        switch (deviceType) {
            case DEVICE_TYPE_SCENE_SWITCH:
                holder.iconImage.setImageResource(R.mipmap.business_visual_intercom_scene_switch_small_icon);
                // Scene switches have no on/off state here and just show online.
                holder.statusText.setText(R.string.business_visual_intercom_kOnline);
                break;
            case DEVICE_TYPE_ADJUST_SWITCH_1:
            case DEVICE_TYPE_ADJUST_SWITCH_2:
            case DEVICE_TYPE_ADJUST_SWITCH_3:
            case DEVICE_TYPE_ADJUST_SWITCH_4:
                // Dimmers are judged by their value, not by the on/off status string; see
                // isDimmerOn.
                if (isDimmerOn(smartButton1)) {
                    holder.iconImage.setImageResource(R.mipmap.business_visual_intercom_dimmer_switch_on);
                    holder.statusText.setText(R.string.business_visual_intercom_kDeviceStatusOn);
                } else {
                    holder.iconImage.setImageResource(R.mipmap.business_visual_intercom_dimmer_switch_off);
                    holder.statusText.setText(R.string.business_visual_intercom_kDeviceStatusOff);
                }
                break;
            case DEVICE_TYPE_SWITCH_1:
            case DEVICE_TYPE_AUXILIARY_SWITCH_1:
                // One-gang switches and auxiliary switches share the same icons and look only at
                // button 0.
                if (isOn(smartButton1)) {
                    holder.iconImage.setImageResource(R.mipmap.business_visual_intercom_switch1_on_icon);
                    holder.statusText.setText(R.string.business_visual_intercom_kDeviceStatusOn);
                } else {
                    holder.iconImage.setImageResource(R.mipmap.business_visual_intercom_switch1_off_icon);
                    holder.statusText.setText(R.string.business_visual_intercom_kDeviceStatusOff);
                }
                break;
            case DEVICE_TYPE_SOCKET_1:
            case DEVICE_TYPE_SOCKET_2:
            case DEVICE_TYPE_SOCKET_3:
            case DEVICE_TYPE_SOCKET_4:
                // Every listed socket variant shows one icon pair driven by button 0.
                if (isOn(smartButton1)) {
                    holder.iconImage.setImageResource(R.mipmap.business_visual_intercom_socket_on_icon);
                    holder.statusText.setText(R.string.business_visual_intercom_kDeviceStatusOn);
                } else {
                    holder.iconImage.setImageResource(R.mipmap.business_visual_intercom_socket_off_icon);
                    holder.statusText.setText(R.string.business_visual_intercom_kDeviceStatusOff);
                }
                break;
            case DEVICE_TYPE_SWITCH_2:
            case DEVICE_TYPE_AUXILIARY_SWITCH_2:
                SmartButton smartButton2 = null;
                try {
                    smartButton2 = buttonList.get(1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Covers the four combinations of the two buttons; the two one-on cases share the
                // On1Off1 text but use left or right icons.
                if (isOn(smartButton1) && isOn(smartButton2)) {
                    holder.iconImage.setImageResource(R.mipmap.business_visual_intercom_switch2_both_on_icon);
                    holder.statusText.setText(R.string.business_visual_intercom_kDeviceStatusAllOn);
                } else if (isOn(smartButton1) && !isOn(smartButton2)) {
                    holder.iconImage.setImageResource(R.mipmap.business_visual_intercom_switch2_left_on_icon);
                    holder.statusText.setText(R.string.business_visual_intercom_kDeviceStatusOn1Off1);
                } else if (!isOn(smartButton1) && isOn(smartButton2)) {
                    holder.iconImage.setImageResource(R.mipmap.business_visual_intercom_switch2_right_on_icon);
                    holder.statusText.setText(R.string.business_visual_intercom_kDeviceStatusOn1Off1);
                } else {
                    holder.iconImage.setImageResource(R.mipmap.business_visual_intercom_switch2_both_off_icon);
                    holder.statusText.setText(R.string.business_visual_intercom_kDeviceStatusAllOff);
                }
                break;
            case DEVICE_TYPE_SWITCH_3:
            case DEVICE_TYPE_AUXILIARY_SWITCH_3:
            case DEVICE_TYPE_SWITCH_4:
            case DEVICE_TYPE_AUXILIARY_SWITCH_4:
                SmartButton smartButton5 = null;
                smartButton3 = null;
                // If index 1 fails, index 2 is never read, so both stay null; if only index 2
                // fails, the second button keeps its value. Four-gang types use only the first
                // three buttons here.
                try {
                    smartButton3 = buttonList.get(1);
                    smartButton5 = buttonList.get(2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Covers the eight combinations of three buttons: all on, exactly one on
                // (On1Off2), exactly two on (On2Off1), and the final else for all off. For
                // example, on, off, on matches the on_off_on branch and shows On2Off1.
                if (isOn(smartButton1) && isOn(smartButton3) && isOn(smartButton5)) {
                    holder.iconImage.setImageResource(R.mipmap.business_visual_intercom_switch3_on_on_on);
                    holder.statusText.setText(R.string.business_visual_intercom_kDeviceStatusAllOn);
                } else if (isOn(smartButton1) && !isOn(smartButton3) && !isOn(smartButton5)) {
                    holder.iconImage.setImageResource(R.mipmap.business_visual_intercom_switch3_on_off_off);
                    holder.statusText.setText(R.string.business_visual_intercom_kDeviceStatusOn1Off2);
                } else if (!isOn(smartButton1) && isOn(smartButton3) && !isOn(smartButton5)) {
                    holder.iconImage.setImageResource(R.mipmap.business_visual_intercom_switch3_off_on_off);
                    holder.statusText.setText(R.string.business_visual_intercom_kDeviceStatusOn1Off2);
                } else if (!isOn(smartButton1) && !isOn(smartButton3) && isOn(smartButton5)) {
                    holder.iconImage.setImageResource(R.mipmap.business_visual_intercom_switch3_off_off_on);
                    holder.statusText.setText(R.string.business_visual_intercom_kDeviceStatusOn1Off2);
                } else if (isOn(smartButton1) && isOn(smartButton3) && !isOn(smartButton5)) {
                    holder.iconImage.setImageResource(R.mipmap.business_visual_intercom_switch3_on_on_off);
                    holder.statusText.setText(R.string.business_visual_intercom_kDeviceStatusOn2Off1);
                } else if (isOn(smartButton1) && !isOn(smartButton3) && isOn(smartButton5)) {
                    holder.iconImage.setImageResource(R.mipmap.business_visual_intercom_switch3_on_off_on);
                    holder.statusText.setText(R.string.business_visual_intercom_kDeviceStatusOn2Off1);
                } else if (!isOn(smartButton1) && isOn(smartButton3) && isOn(smartButton5)) {
                    holder.iconImage.setImageResource(R.mipmap.business_visual_intercom_switch3_off_on_on);
                    holder.statusText.setText(R.string.business_visual_intercom_kDeviceStatusOn2Off1);
                } else {
                    holder.iconImage.setImageResource(R.mipmap.business_visual_intercom_switch3_off);
                    holder.statusText.setText(R.string.business_visual_intercom_kDeviceStatusAllOff);
                }
                break;
            case DEVICE_TYPE_FRESH_AIR:
                SmartButton smartButton;
                smartButton = null;
                // Button 0 is the power; the level button at index 1 is read only when the device
                // is powered.
                if (isOn(smartButton1)) {
                    holder.iconImage.setImageResource(R.mipmap.business_visual_intercom_new_wind_on);
                    try {
                        smartButton = buttonList.get(1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    int level = getWindLevel(smartButton);
                    // Levels 3 and 2 get their own labels; any other value, including the fallback
                    // 1 for a missing button, gets the third label.
                    switch (level) {
                        case 3:
                            holder.statusText.setText(context.getString(R.string.business_visual_intercom_kWindQuantity, "高"));
                            break;
                        case 2:
                            holder.statusText.setText(context.getString(R.string.business_visual_intercom_kWindQuantity, "中"));
                            break;
                        default:
                            holder.statusText.setText(context.getString(R.string.business_visual_intercom_kWindQuantity, "低"));
                            break;
                    }
                } else {
                    holder.iconImage.setImageResource(R.mipmap.business_visual_intercom_new_wind_off);
                    holder.statusText.setText(R.string.business_visual_intercom_kDeviceStatusOff);
                }
                break;
            case DEVICE_TYPE_FLOOR_HEATING:
                SmartButton smartButton6;
                smartButton6 = null;
                if (isOn(smartButton1)) {
                    holder.iconImage.setImageResource(R.mipmap.business_visual_intercom_heat_on);
                    try {
                        smartButton6 = buttonList.get(1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Uses the preset value of button 1, so a missing button shows 0.
                    int temperature = getTemperature(smartButton6);
                    holder.statusText.setText(context.getString(R.string.business_visual_intercom_kTemperatureValue, temperature));
                } else {
                    holder.iconImage.setImageResource(R.mipmap.business_visual_intercom_heat_off);
                    holder.statusText.setText(R.string.business_visual_intercom_kDeviceStatusOff);
                }
                break;
            case DEVICE_TYPE_AIR_CONDITIONER:
                if (isOn(smartButton1)) {
                    holder.iconImage.setImageResource(R.mipmap.business_visual_intercom_aircond_on);
                    SmartButton smartButton7, smartButton8;
                    smartButton7 = smartButton8 = null;
                    try {
                        // Index 3 carries the mode, and getWindLevel is reused to read its current
                        // value, so a missing mode button gives 1 and falls through to the
                        // temperature display.
                        smartButton7 = buttonList.get(3);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    int mode = getWindLevel(smartButton7);
                    // modes 3 and 4 show the mode name instead of the preset temperature
                    if (mode == 3 || mode == 4) {
                        // The mode code itself is passed to getNameResIdByCode, whose returned
                        // string resource is shown.
                        holder.statusText.setText(SmartDeviceConstants.AirConditionerMode.getNameResIdByCode(mode));
                    } else {
                        try {
                            // Index 1 holds the preset temperature, shown as for floor heating,
                            // and 0 when absent.
                            smartButton8 = buttonList.get(1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        int temperature = getTemperature(smartButton8);
                        holder.statusText.setText(context.getString(R.string.business_visual_intercom_kTemperatureValue, temperature));
                    }
                } else {
                    holder.iconImage.setImageResource(R.mipmap.business_visual_intercom_aircond_off);
                    holder.statusText.setText(R.string.business_visual_intercom_kDeviceStatusOff);
                }
                break;
            case DEVICE_TYPE_CURTAIN:
            case DEVICE_TYPE_CURTAIN_AUXILIARY:
                // Open or closed comes from the curtain position, not from any button.
                if (isCurtainOpen(smartDevice)) {
                    holder.iconImage.setImageResource(R.mipmap.business_visual_intercom_curtains_on);
                    holder.statusText.setText(R.string.business_visual_intercom_kDeviceStatusOn);
                } else {
                    holder.iconImage.setImageResource(R.mipmap.business_visual_intercom_curtains_off);
                    holder.statusText.setText(R.string.business_visual_intercom_kDeviceStatusOff);
                }
                break;
            default:
                // Other types show their enum icon and a generic online text without reading any
                // buttons.
                holder.iconImage.setImageResource(smartDevice.getDeviceTypeEnum().getIconRes());
                holder.statusText.setText(R.string.business_visual_intercom_kOnline);
                break;
        }
    }

    /**
     * Null-safe on/off test used by the switch, socket, fresh-air, floor-heating and
     * air-conditioner branches.
     */
    private boolean isOn(SmartButton button) {
        if (button == null) {
            return false;
        }
        String status = button.getCurStatus();
        // Case-sensitive exact match: "on" counts as on, while "ON", null, empty or any other text
        // counts as off.
        return !TextUtils.isEmpty(status) && status.equals("on");
    }

    /**
     * Returns the preset (target) value, not the current one, and 0 when the button or its value
     * is absent.
     */
    private int getTemperature(SmartButton button) {
        if (button != null && button.getValue() != null) {
            return button.getValue().getPresetValue();
        }
        return 0;
    }

    /**
     * Returns the current value, used both as the fresh-air level and as the air-conditioner mode;
     * defaults to 1 when the button or its value is missing.
     */
    private int getWindLevel(SmartButton button) {
        if (button != null && button.getValue() != null) {
            return button.getValue().getCurValue();
        }
        return 1;
    }

    /**
     * A dimmer counts as on when its current value is above its minimum; with min 0, a current
     * value of 0 is off and 30 is on. No button or no value means off.
     */
    private boolean isDimmerOn(SmartButton button) {
        if (button == null) {
            return false;
        }
        ButtonValue value = button.getValue();
        return value != null && value.getCurValue() > value.getMin();
    }

    private boolean isCurtainOpen(SmartDeviceViewModel smartDevice) {
        if (smartDevice == null) {
            return false;
        }
        // Only a position below 100 reads as open; for example, 40 returns true and 100 returns
        // false.
        return smartDevice.getCurtainPosition() < 100;
    }

    @Override
    public int getItemCount() {
        // The count follows items directly, so items must not be null when the RecyclerView asks
        // for it.
        return items.size();
    }

    /**
     * Maps each entry to the code bindItem switches on: 0 outdoor, 1 smart lock, 2 doorbell, 4
     * detector, 3 everything else.
     */
    @Override
    public int getItemViewType(int position) {
        Object device = items.get(position);
        if (device instanceof OutDoorDevice) {
            return 0;
        } else if (device instanceof SmartLock) {
            return 1;
        } else if (device instanceof DoorbellDevice) {
            return 2;
        } else if (device instanceof DetectorViewModel) {
            return 4;
        } else {
            // The else branch is the smart-device code, so bindItem casts any unlisted class to
            // SmartDeviceViewModel.
            return 3;
        }
    }

    /**
     * Holds the five child views of the shared row layout, looked up once so that binds can set
     * them directly.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iconImage;
        TextView nameText;
        TextView statusText;
        ImageView moreIcon;
        /**
         * Toggled only in the smart-device case of bindItem.
         */
        ImageView offlineIcon;

        ViewHolder(View view) {
            super(view);
            moreIcon = view.findViewById(R.id.related_device_more_iv);
            nameText = view.findViewById(R.id.related_device_name_tv);
            iconImage = view.findViewById(R.id.related_device_icon_iv);
            statusText = view.findViewById(R.id.related_device_status_tv);
            offlineIcon = view.findViewById(R.id.related_device_offline_iv);
        }
    }

    /**
     * RecyclerView对应item监听器
     */
    interface OnItemClickListener {
        /**
         * item点击
         *
         * @param position 选中item的位置
         */
        void onItemClick(int position);

        /**
         * item更多按钮点击
         *
         * @param position 选中item的位置
         */
        void onMoreClick(int position);
    }
}
