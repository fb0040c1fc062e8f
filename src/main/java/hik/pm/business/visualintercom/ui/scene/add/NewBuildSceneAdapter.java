/*
 * Shows one row per device in a scene, with the device icon, device name, room name and a short
 * text for the action the scene stores for it. Each bind reads the current indoor unit from
 * IndoorViewModelManager and looks up the device's room and smart-device model by the scene
 * entry's id. It then chooses a formatter by device type, and the formatter turns the entry's list
 * of button values into text such as "open/close". The helpers isOn and isOff test for value 1 and
 * value -1, and the formatters share them. Click and long click are passed to an optional listener
 * together with the smart-device model and the bound position.
 */
package hik.pm.business.visualintercom.ui.scene.add;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import hik.pm.business.visualintercom.R;
import hik.pm.business.visualintercom.presenter.main.smarthome.IndoorViewModel;
import hik.pm.business.visualintercom.presenter.manager.IndoorViewModelManager;
import hik.pm.business.visualintercom.presenter.room.RoomViewModel;
import hik.pm.business.visualintercom.presenter.scene.SceneButtonValueViewModel;
import hik.pm.business.visualintercom.presenter.scene.SceneDevicesViewModel;
import hik.pm.business.visualintercom.presenter.smartdevice.DeviceTypeEnum;
import hik.pm.business.visualintercom.presenter.smartdevice.SmartDeviceViewModel;

import java.util.List;

/**
 * 增、改、删scene的场景动作
 */

public class NewBuildSceneAdapter extends RecyclerView.Adapter<NewBuildSceneAdapter.ViewHolder> {
    /**
     * Used only for string lookups in the formatters and to build the inflater.
     */
    private Context context;
    private RecyclerView recyclerView;
    private LayoutInflater inflater;
    /**
     * Held as passed in, not copied, so the caller's changes to this list appear after refresh. A
     * null list gives zero rows.
     */
    private List<SceneDevicesViewModel> devices;
    /**
     * May be null; both click handlers check it when they run, not when they are bound.
     */
    private OnItemClickListener listener;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createActionViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        bindActionViewHolder(holder, position);
    }

    public NewBuildSceneAdapter(Context context, RecyclerView recyclerView, List<SceneDevicesViewModel> devices) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.devices = devices;
        // The inflater is built once here and reused for every row created.
        inflater = LayoutInflater.from(context);
    }

    public NewBuildSceneAdapter.ViewHolder createActionViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the row take the parent's layout params
        // while leaving RecyclerView to attach it.
        return new NewBuildSceneAdapter.ViewHolder(inflater.inflate(R.layout.business_visual_intercom_scene_action_item, parent, false));
    }

    /**
     * Fills one row from the current indoor unit. If the device has no room, it clears the row's
     * views and listeners and returns.
     */
    public void bindActionViewHolder(NewBuildSceneAdapter.ViewHolder holder, int position) {
        // Read on every bind, so rows reflect whichever indoor unit is current when they are bound
        // or refreshed.
        IndoorViewModel indoor = IndoorViewModelManager.getInstance().getCurrentIndoor();

        SceneDevicesViewModel sceneDevicesViewModel = devices.get(position);
        int deviceId = sceneDevicesViewModel.getId();

        RoomViewModel roomViewModel = indoor.getRoomByDevice(deviceId);
        // Holders are recycled, so every view and both listeners must be reset here; otherwise a
        // reused row would keep the previous device's icon, text and click handlers.
        if (roomViewModel == null) {
            holder.iconView.setImageDrawable(null);
            holder.deviceNameText.setText("");
            holder.roomNameText.setText("");
            holder.actionText.setText("");
            holder.itemView.setOnClickListener(null);
            holder.itemView.setOnLongClickListener(null);
            return;
        }
        // Looked up by the same id that resolved the room, and used without a null check.
        SmartDeviceViewModel viewModel = indoor.getSmartDeviceById(deviceId);
        DeviceTypeEnum deviceTypeEnum = viewModel.getDeviceTypeEnum();
        holder.iconView.setImageResource(deviceTypeEnum.getIconRes());
        holder.deviceNameText.setText(viewModel.getName());
        holder.roomNameText.setText(roomViewModel.getRoomName());

        bindClickListeners(holder, viewModel, position);
        // Cleared before any formatter runs, so each early return below leaves an empty action
        // instead of text from a recycled row.
        holder.actionText.setText("");

        List<SceneButtonValueViewModel> buttonValueArray = sceneDevicesViewModel.getButtonValues();

        SceneButtonValueViewModel buttonValue = null;
        // A null list leaves the action text empty. An empty list makes get(0) throw, which is
        // caught and also returns with the text empty.
        if (buttonValueArray == null) {
            return;
        }
        try {
            // The first entry alone decides curtains and one-way switches. For two-way and adjust
            // switches, its id sets the order of the two parts.
            buttonValue = buttonValueArray.get(0);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        switch (deviceTypeEnum) {
            case DEVICE_TYPE_CURTAIN:
            case DEVICE_TYPE_CURTAIN_AUXILIARY://窗帘
                // Both value 1 and value -1 show the close text, and every other value shows open;
                // for example, value 0 shows open.
                if (isOn(buttonValue) || isOff(buttonValue)) {
                    holder.actionText.setText(R.string.business_visual_intercom_kClose);
                } else {
                    holder.actionText.setText(R.string.business_visual_intercom_kOpen);
                }
                break;
            case DEVICE_TYPE_SWITCH_1:
            case DEVICE_TYPE_AUXILIARY_SWITCH_1:
            case DEVICE_TYPE_SOCKET_1:
            case DEVICE_TYPE_SOCKET_2:
            case DEVICE_TYPE_SOCKET_3:
            case DEVICE_TYPE_SOCKET_4://开关1路、辅助开关、插座
                // Only value 1 shows open; anything else, including -1 and 0, shows close.
                if (isOn(buttonValue)) {
                    holder.actionText.setText(R.string.business_visual_intercom_kOpen);
                } else {
                    holder.actionText.setText(R.string.business_visual_intercom_kClose);
                }
                break;
            case DEVICE_TYPE_SWITCH_2:
            case DEVICE_TYPE_AUXILIARY_SWITCH_2://开关2路/辅助开关
                setTwoSwitchText(holder, buttonValueArray, buttonValue);
                break;
            case DEVICE_TYPE_SWITCH_3:
            case DEVICE_TYPE_AUXILIARY_SWITCH_3:
            case DEVICE_TYPE_SWITCH_4:
            case DEVICE_TYPE_AUXILIARY_SWITCH_4://开关3、4路/辅助开关
                setMultiSwitchText(holder, buttonValueArray);
                break;
            case DEVICE_TYPE_AIR_CONDITIONER://空调
                setAirConditionerText(holder, buttonValueArray);
                break;
            case DEVICE_TYPE_FRESH_AIR://新风机
                setFreshAirText(holder, buttonValueArray);
                break;
            case DEVICE_TYPE_FLOOR_HEATING://地暖
                setFloorHeatingText(holder, buttonValueArray);
                break;
            case DEVICE_TYPE_ADJUST_SWITCH_1:
            case DEVICE_TYPE_ADJUST_SWITCH_2:
            case DEVICE_TYPE_ADJUST_SWITCH_3:
            case DEVICE_TYPE_ADJUST_SWITCH_4:
                setAdjustSwitchText(holder, buttonValueArray, buttonValue);
                break;
            default:
                break;
        }
    }

    /**
     * Builds "first/second" ordered by switch id. If the first entry has id 2, the list's second
     * entry is written first. For example, [{id 2, value 1}, {id 1, value 0}] gives "close/open".
     * If the first id is neither 1 nor 2, the text is set empty.
     */
    private void setTwoSwitchText(NewBuildSceneAdapter.ViewHolder holder, List<SceneButtonValueViewModel> buttonValueArray, SceneButtonValueViewModel buttonValue) {
        StringBuilder stringBuilder = new StringBuilder();
        SceneButtonValueViewModel modelNew = null;
        try {
            // With a single entry, get(1) throws and is caught, so modelNew stays null and
            // appendSwitchState writes "-" for that side.
            modelNew = buttonValueArray.get(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (buttonValue.getId() == 1) {
            appendSwitchState(stringBuilder, buttonValue);
            stringBuilder.append("/");
            appendSwitchState(stringBuilder, modelNew);
        } else if (buttonValue.getId() == 2) {
            appendSwitchState(stringBuilder, modelNew);
            stringBuilder.append("/");
            appendSwitchState(stringBuilder, buttonValue);
        }
        holder.actionText.setText(stringBuilder.toString());
    }

    private void setMultiSwitchText(NewBuildSceneAdapter.ViewHolder holder, List<SceneButtonValueViewModel> buttonValueArray) {
        // Slots 0, 2 and 4 hold ways 1, 2 and 3, and slots 1 and 3 are fixed separators. A way
        // with no entry or with value -1 keeps its "-". For example, id 1 value 1 and id 3 value 0
        // give "open/-/close".
        String sequence[] = {"-", "/", "-", "/", "-"};

        // Ids other than 1 to 3 are ignored, so the text always has exactly three slots.
        for (SceneButtonValueViewModel item : buttonValueArray) {
            if (item.getId() == 1) {
                if (isOff(item)) {
                    continue;
                }
                sequence[0] = isOn(item) ?
                        context.getString(R.string.business_visual_intercom_kOpen) :
                        context.getString(R.string.business_visual_intercom_kClose);
            } else if (item.getId() == 2) {
                if (isOff(item)) {
                    continue;
                }
                sequence[2] = isOn(item) ?
                        context.getString(R.string.business_visual_intercom_kOpen) :
                        context.getString(R.string.business_visual_intercom_kClose);
            } else if (item.getId() == 3) {
                if (isOff(item)) {
                    continue;
                }
                sequence[4] = isOn(item) ?
                        context.getString(R.string.business_visual_intercom_kOpen) :
                        context.getString(R.string.business_visual_intercom_kClose);
            }
        }

        StringBuilder stringBuilder = new StringBuilder();
        for (String item : sequence) {
            stringBuilder.append(item);
        }

        holder.actionText.setText(stringBuilder.toString());
    }

    /**
     * Entries are found by id: 1 holds the power action, 2 the temperature, 3 the air flow and 4
     * the mode. Without an id 1 entry the method returns early and the action text stays empty.
     * For example, turnOn, mode 2, temperature 26 and flow 3 give "open/heating/26℃/air
     * volume:high".
     */
    private void setAirConditionerText(NewBuildSceneAdapter.ViewHolder holder, List<SceneButtonValueViewModel> buttonValueArray) {
        StringBuilder stringBuilder = new StringBuilder();
        SceneButtonValueViewModel button1Result = findModelByIndex(buttonValueArray, 1);
        SceneButtonValueViewModel button2Result = findModelByIndex(buttonValueArray, 2);
        SceneButtonValueViewModel button3Result = findModelByIndex(buttonValueArray, 3);
        SceneButtonValueViewModel button4Result = findModelByIndex(buttonValueArray, 4);
        if (button1Result == null) {
            return;
        }
        // Any action other than "turnOn", including null, shows only the close text and ignores
        // the other entries.
        if ("turnOn".equals(button1Result.getAction())) {
            stringBuilder.append(context.getString(R.string.business_visual_intercom_kOpen));
            if (button4Result != null) {//写入模式
                int mode = button4Result.getValue();
                if (mode == 1) {//制冷
                    stringBuilder.append("/");
                    stringBuilder.append(context.getString(R.string.business_visual_intercom_kRefrigeration));
                } else if (mode == 2) {//制热
                    stringBuilder.append("/");
                    stringBuilder.append(context.getString(R.string.business_visual_intercom_kHeating));
                } else if (mode == 3) {//送风
                    stringBuilder.append("/");
                    stringBuilder.append(context.getString(R.string.business_visual_intercom_kAirsupply));
                } else if (mode == 4) {//除湿
                    stringBuilder.append("/");
                    stringBuilder.append(context.getString(R.string.business_visual_intercom_kDehumidification));
                }
                // Modes 1 and 2 add temperature and air flow, mode 3 adds only air flow, and mode
                // 4 or an unknown mode adds nothing after the mode name.
                if (mode == 1 || mode == 2) {
                    if (button2Result != null) {//写入温度
                        int temperature = button2Result.getValue();
                        // Temperatures outside 16 to 32 are dropped without a trace; for example,
                        // 33 adds nothing.
                        if (temperature >= 16 && temperature <= 32) {
                            stringBuilder.append("/");
                            stringBuilder.append(temperature).append("℃");
                        }
                    }
                    if (button3Result != null) {//写入风量
                        int airFlow = button3Result.getValue();
                        // Only flows 1, 2 and 3 map to low, medium and high; any other value adds
                        // no air-volume part.
                        if (airFlow >= 1 && airFlow <= 3) {
                            stringBuilder.append("/");
                            stringBuilder.append(context.getString(R.string.business_visual_intercom_kAirVolume)).append(":");
                            if (airFlow == 1) {
                                stringBuilder.append(context.getString(R.string.business_visual_intercom_kLow));
                            } else if (airFlow == 2) {
                                stringBuilder.append(context.getString(R.string.business_visual_intercom_kIn));
                            } else {
                                stringBuilder.append(context.getString(R.string.business_visual_intercom_kHigh));
                            }
                        }
                    }
                } else if (mode == 3) {
                    if (button3Result != null) {//写入风量
                        int airFlow = button3Result.getValue();

                        if (airFlow >= 1 && airFlow <= 3) {
                            stringBuilder.append("/");
                            stringBuilder.append(context.getString(R.string.business_visual_intercom_kAirVolume)).append(":");
                            if (airFlow == 1) {
                                stringBuilder.append(context.getString(R.string.business_visual_intercom_kLow));
                            } else if (airFlow == 2) {
                                stringBuilder.append(context.getString(R.string.business_visual_intercom_kIn));
                            } else {
                                stringBuilder.append(context.getString(R.string.business_visual_intercom_kHigh));
                            }
                        }
                    }
                }

            } else {//写入温度
                // With no mode entry, temperature and air flow are still shown, using the same
                // range checks as modes 1 and 2.
                if (button2Result != null) {
                    int temperature = button2Result.getValue();
                    if (temperature >= 16 && temperature <= 32) {
                        stringBuilder.append("/");
                        stringBuilder.append(temperature).append("℃");
                    }
                }
                if (button3Result != null) {//写入风量
                    int airFlow = button3Result.getValue();
                    if (airFlow >= 1 && airFlow <= 3) {
                        stringBuilder.append("/");
                        stringBuilder.append(context.getString(R.string.business_visual_intercom_kAirVolume)).append(":");
                        if (airFlow == 1) {
                            stringBuilder.append(context.getString(R.string.business_visual_intercom_kLow));
                        } else if (airFlow == 2) {
                            stringBuilder.append(context.getString(R.string.business_visual_intercom_kIn));
                        } else {
                            stringBuilder.append(context.getString(R.string.business_visual_intercom_kHigh));
                        }
                    }
                }
            }
        } else {
            stringBuilder.append(context.getString(R.string.business_visual_intercom_kClose));
        }
        holder.actionText.setText(stringBuilder.toString());
    }

    /**
     * Matches on each entry's id, not its list position. It scans the whole list, so the last
     * entry with that id wins, and it returns null when none matches.
     */
    private SceneButtonValueViewModel findModelByIndex(List<SceneButtonValueViewModel> models, int index) {
        SceneButtonValueViewModel temp = null;
        for (SceneButtonValueViewModel item : models) {
            if (item.getId() == index) {
                temp = item;
            }
        }
        return temp;
    }

    /**
     * Output follows list order. An id 2 entry before id 1 adds its "/air volume:" part first. A
     * non-turnOn id 1 entry appends close and stops the loop, but text already added stays. For
     * example, [{1, turnOn}, {2, value 2}] gives "open/air volume:medium".
     */
    private void setFreshAirText(NewBuildSceneAdapter.ViewHolder holder, List<SceneButtonValueViewModel> buttonValueArray) {
        StringBuilder stringBuilder = new StringBuilder();
        for (SceneButtonValueViewModel item : buttonValueArray) {
            if (item.getId() == 1) {
                if ("turnOn".equals(item.getAction())) {
                    stringBuilder.append(context.getString(R.string.business_visual_intercom_kOpen));
                } else {
                    stringBuilder.append(context.getString(R.string.business_visual_intercom_kClose));
                    break;
                }
            } else if (item.getId() == 2) {
                stringBuilder.append("/");
                stringBuilder.append(context.getString(R.string.business_visual_intercom_kAirVolume)).append(":");
                int value = item.getValue();
                if (value == 1) {
                    stringBuilder.append(context.getString(R.string.business_visual_intercom_kLow));
                } else if (value == 2) {
                    stringBuilder.append(context.getString(R.string.business_visual_intercom_kIn));
                } else {
                    // Any value other than 1 or 2, including 0, is shown as high.
                    stringBuilder.append(context.getString(R.string.business_visual_intercom_kHigh));
                }
            }
        }
        holder.actionText.setText(stringBuilder.toString());
    }

    /**
     * Same list-order rule as setFreshAirText, but the id 2 value is printed as given with "℃" and
     * no range check.
     */
    private void setFloorHeatingText(NewBuildSceneAdapter.ViewHolder holder, List<SceneButtonValueViewModel> buttonValueArray) {
        StringBuilder stringBuilder = new StringBuilder();
        for (SceneButtonValueViewModel item : buttonValueArray) {
            if (item.getId() == 1) {
                if ("turnOn".equals(item.getAction())) {
                    stringBuilder.append(context.getString(R.string.business_visual_intercom_kOpen));
                } else {
                    stringBuilder.append(context.getString(R.string.business_visual_intercom_kClose));
                    break;
                }
            } else if (item.getId() == 2) {
                stringBuilder.append("/");
                stringBuilder.append(item.getValue()).append("℃");
            }
        }
        holder.actionText.setText(stringBuilder.toString());
    }

    /**
     * Combines brightness and color temperature from the first two entries, with the first entry's
     * id saying which is which. A missing second entry counts as -1 and is left out. For example,
     * brightness 40 and temperature 3000 give "luminance:40%/color temperature:3000k", and
     * brightness 40 with temperature -1 gives "luminance:40%".
     */
    private void setAdjustSwitchText(NewBuildSceneAdapter.ViewHolder holder, List<SceneButtonValueViewModel> buttonValueArray, SceneButtonValueViewModel buttonValue) {
        StringBuilder stringBuilder = new StringBuilder();
        SceneButtonValueViewModel modelNew = null;
        try {
            modelNew = buttonValueArray.get(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (buttonValue.getId() == 1) {
            int level = buttonValue.getValue();
            int temperature = modelNew != null ? modelNew.getValue() : -1;

            String levelText = context.getString(R.string.business_visual_intercom_kLuninance);
            // Level 0 and every other level except -1 produce the same text, the level followed by
            // "%" and a trailing separator; -1 adds nothing.
            if (level == 0) {
                stringBuilder.append(levelText);
                stringBuilder.append(":");
                stringBuilder.append(0);
                stringBuilder.append("%");
                stringBuilder.append("/");
            } else if (level != -1) {
                stringBuilder.append(levelText);
                stringBuilder.append(":");
                stringBuilder.append(level);
                stringBuilder.append("%");
                stringBuilder.append("/");
            }

            String temperatureText = context.getString(R.string.business_visual_intercom_kColor_Temperature);
            // A temperature of 0 or -1 is omitted, and the trailing separator left by the
            // brightness part is removed so the text does not end in "/".
            if (temperature == 0 || temperature == -1) {
                if (stringBuilder.toString().contains("/")) {
                    stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                }
            } else {
                stringBuilder.append(temperatureText);
                stringBuilder.append(":");
                stringBuilder.append(temperature);
                stringBuilder.append("k");
            }
        } else if (buttonValue.getId() == 2) {

            int temperature = buttonValue.getValue();
            int level = modelNew != null ? modelNew.getValue() : -1;

            String levelText = context.getString(R.string.business_visual_intercom_kLuninance);
            if (level == 0) {
                stringBuilder.append(levelText);
                stringBuilder.append(":");
                stringBuilder.append(0);
                stringBuilder.append("%");
                stringBuilder.append("/");
            } else if (level != -1) {
                stringBuilder.append(levelText);
                stringBuilder.append(":");
                stringBuilder.append(level);
                stringBuilder.append("%");
                stringBuilder.append("/");
            }

            String temperatureText = context.getString(R.string.business_visual_intercom_kColor_Temperature);
            if (temperature == 0 || temperature == -1) {
                if (stringBuilder.toString().contains("/")) {
                    stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                }
            } else {
                stringBuilder.append(temperatureText);
                stringBuilder.append(":");
                stringBuilder.append(temperature);
                stringBuilder.append("k");
            }
        }
        holder.actionText.setText(stringBuilder.toString());
    }

    /**
     * Value 1 writes open, any other value on a non-null entry except -1 writes close, and a null
     * entry or value -1 writes "-".
     */
    public void appendSwitchState(StringBuilder stringBuilder, SceneButtonValueViewModel buttonValueViewModel) {
        if (isOn(buttonValueViewModel)) {
            stringBuilder.append(context.getString(R.string.business_visual_intercom_kOpen));
        } else if (buttonValueViewModel != null && !isOff(buttonValueViewModel)) {
            stringBuilder.append(context.getString(R.string.business_visual_intercom_kClose));
        } else {
            stringBuilder.append("-");
        }
    }

    /**
     * Position is captured at bind time. Returning true consumes the long click, so the click
     * listener does not also fire when the finger lifts.
     */
    private void bindClickListeners(ViewHolder holder, @NonNull final SmartDeviceViewModel viewModel, final int position) {
        // The listener field is read when the click happens, so setting it after rows are bound
        // still takes effect.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(viewModel, position);
                }
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onItemLongClick(viewModel, position);
                }
                return true;
            }
        });
    }

    public void refresh() {
        // Rebinds every row, which also rereads the current indoor unit. It is needed after the
        // caller edits the shared devices list in place.
        notifyDataSetChanged();
    }

    /**
     * A null entry counts as not on, so callers may pass a missing second entry.
     */
    private boolean isOn(@Nullable SceneButtonValueViewModel viewModel) {
        if (viewModel == null) {
            return false;
        }
        return viewModel.getValue() == 1;
    }

    /**
     * A null entry also counts as not off, which lets appendSwitchState treat null separately from
     * -1.
     */
    private boolean isOff(@Nullable SceneButtonValueViewModel viewModel) {
        if (viewModel == null) {
            return false;
        }
        return viewModel.getValue() == -1;
    }


    @Override
    public int getItemCount() {
        return devices != null ? devices.size() : 0;
    }

    /**
     * Both callbacks receive the smart-device model from the indoor unit, not the scene entry,
     * along with the position captured when the row was bound.
     */
    public interface OnItemClickListener {
        void onItemClick(SmartDeviceViewModel deviceViewModel, int position);

        void onItemLongClick(SmartDeviceViewModel deviceViewModel, int position);
    }

    public void setOnItemClickListener(final OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Looks up its four views once when it is created, so each bind only sets values on them.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView deviceNameText;
        TextView roomNameText;
        TextView actionText;

        public ViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.device_icon);
            deviceNameText = itemView.findViewById(R.id.device_name_tv);
            roomNameText = itemView.findViewById(R.id.room_name_tv);
            actionText = itemView.findViewById(R.id.action_name_tv);
        }
    }
}
