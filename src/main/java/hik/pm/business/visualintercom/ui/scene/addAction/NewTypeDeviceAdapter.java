/*
 * Shows one row per adjustable property of a device in a scene action and fills each row's action
 * text from the scene's button values. Each row position maps to a button-value id that depends on
 * the device type. That id is looked up in the list held by the SceneDevicesViewModel, so convert
 * and updateButtonStates read the same shared list. updateButtonStates then greys out rows that
 * the current power state or mode makes irrelevant. It works on the views the RecyclerView has
 * attached, so it only affects rows that already exist.
 */
package hik.pm.business.visualintercom.ui.scene.addAction;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import hik.pm.business.visualintercom.R;
import hik.pm.business.visualintercom.presenter.scene.SceneButtonValueViewModel;
import hik.pm.business.visualintercom.presenter.scene.SceneDevicesViewModel;
import hik.pm.business.visualintercom.presenter.smartdevice.DeviceTypeEnum;
import hik.pm.business.visualintercom.ui.adapter.BaseRecyclerAdapter;
import hik.pm.business.visualintercom.ui.adapter.BaseRecyclerHolder;

import java.util.List;

public class NewTypeDeviceAdapter extends BaseRecyclerAdapter<String> {
    private SceneDevicesViewModel sceneDevicesViewModel;
    /**
     * Selects both the position-to-id mapping in updateItemView and the enabling rules in
     * updateButtonStates. Any other type gets row names but no action text.
     */
    private DeviceTypeEnum deviceType;
    /**
     * Used only by setItemEnabled, which looks rows up among this view's attached children.
     */
    private RecyclerView recyclerView;

    public NewTypeDeviceAdapter(Context context, int layoutId, List<String> items, SceneDevicesViewModel devicesViewModel, DeviceTypeEnum type, RecyclerView recyclerView) {
        super(context, layoutId, items);
        sceneDevicesViewModel = devicesViewModel;
        deviceType = type;
        this.recyclerView = recyclerView;
    }

    @Override
    public void convert(BaseRecyclerHolder holder, String item, int position) {
        updateItemView(holder, item, position);
    }

    private void updateItemView(BaseRecyclerHolder holder, String item, int position) {
        TextView textView = (TextView) holder.getView(R.id.name_tv);
        TextView actionTextView = (TextView) holder.getView(R.id.action_tv);
        // Without a view model the row keeps whatever name and action text the recycled view
        // already had. With a model but no button list, only the name is set.
        if (sceneDevicesViewModel == null) {
            return;
        }
        textView.setText(item);
        List<SceneButtonValueViewModel> buttonValueList = sceneDevicesViewModel.getButtonValues();
        if (buttonValueList == null) {
            return;
        }
        // Air conditioner rows 0 to 3 read ids 1, 4, 2 and 3 through the open/close, mode,
        // temperature and air-volume setters. Floor heating rows 0 and 1 read ids 1 and 2. Fresh
        // air rows 0 and 1 read ids 1 and 2, the second shown as an air volume. Other positions
        // get no action text.
        switch (deviceType) {
            case DEVICE_TYPE_AIR_CONDITIONER:
                if (position == 0) {
                    setOpenCloseText(actionTextView, buttonValueList);
                } else if (position == 1) {
                    setModeText(actionTextView, buttonValueList);
                } else if (position == 2) {
                    setTemperatureText(actionTextView, buttonValueList);
                } else if (position == 3) {
                    setAirVolumeText(actionTextView, buttonValueList, 3);
                }
                break;
            case DEVICE_TYPE_FLOOR_HEATING:
                if (position == 0) {
                    setOpenCloseText(actionTextView, buttonValueList);
                } else if (position == 1) {
                    setTemperatureText(actionTextView, buttonValueList);
                }
                break;
            case DEVICE_TYPE_FRESH_AIR:
                if (position == 0) {
                    setOpenCloseText(actionTextView, buttonValueList);
                } else if (position == 1) {
                    setAirVolumeText(actionTextView, buttonValueList, 2);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only the exact action turnOn shows the open text; any other action, including null, shows
     * close. Without an id-1 entry the text is left unchanged.
     */
    private void setOpenCloseText(TextView actionTextView, List<SceneButtonValueViewModel> buttonValueList) {
        SceneButtonValueViewModel buttonValue = findButtonValue(buttonValueList, 1);
        if (buttonValue != null) {
            if ("turnOn".equals(buttonValue.getAction())) {
                actionTextView.setText(R.string.business_visual_intercom_kOpen);
            } else {
                actionTextView.setText(R.string.business_visual_intercom_kClose);
            }
        }
    }

    /**
     * Id 2 holds a plain number shown with a Celsius sign, so a value of 26 becomes 26℃.
     */
    private void setTemperatureText(TextView actionTextView, List<SceneButtonValueViewModel> buttonValueList) {
        SceneButtonValueViewModel buttonValue = findButtonValue(buttonValueList, 2);
        if (buttonValue != null) {
            actionTextView.setText(buttonValue.getValue() + "℃");
        }
    }

    /**
     * The id is a parameter because the air-volume entry is id 3 for an air conditioner but id 2
     * for fresh air. Values 1, 2 and 3 pick the _low, _in and _high strings; any other value
     * leaves the text unchanged.
     */
    private void setAirVolumeText(TextView actionTextView, List<SceneButtonValueViewModel> buttonValueList, int id) {
        SceneButtonValueViewModel buttonValue = findButtonValue(buttonValueList, id);
        if (buttonValue != null) {
            if (buttonValue.getValue() == 1) {
                actionTextView.setText(R.string.business_visual_intercom_kAriVolume_low);
            } else if (buttonValue.getValue() == 2) {
                actionTextView.setText(R.string.business_visual_intercom_kAriVolume_in);
            } else if (buttonValue.getValue() == 3) {
                actionTextView.setText(R.string.business_visual_intercom_kAriVolume_high);
            }
        }
    }

    /**
     * Mode values 1 to 4 pick the refrigeration, heating, air-supply and dehumidification strings;
     * other values leave the text as it was.
     */
    private void setModeText(TextView actionTextView, List<SceneButtonValueViewModel> buttonValueList) {
        SceneButtonValueViewModel buttonValue = findButtonValue(buttonValueList, 4);
        if (buttonValue != null) {
            if (buttonValue.getValue() == 1) {
                actionTextView.setText(R.string.business_visual_intercom_kRefrigeration);
            } else if (buttonValue.getValue() == 2) {
                actionTextView.setText(R.string.business_visual_intercom_kHeating);
            } else if (buttonValue.getValue() == 3) {
                actionTextView.setText(R.string.business_visual_intercom_kAirsupply);
            } else if (buttonValue.getValue() == 4) {
                actionTextView.setText(R.string.business_visual_intercom_kDehumidification);
            }
        }
    }

    // Returns the last entry with the given id, or null
    private SceneButtonValueViewModel findButtonValue(List<SceneButtonValueViewModel> buttonValueList, int id) {
        SceneButtonValueViewModel buttonValue = null;
        // The scan does not stop at a match, so with duplicate ids a later entry overrides earlier
        // ones. An empty list yields null.
        for (SceneButtonValueViewModel item:
             buttonValueList) {
            if (item.getId() == id) {
                buttonValue = item;
            }
        }
        return buttonValue;
    }

    /**
     * Enables or greys out rows from the current button values by touching live child views. Rows
     * that are not yet laid out are skipped, so it has to run again once they exist or whenever a
     * value changes.
     */
    public void updateButtonStates() {
        if (sceneDevicesViewModel == null) {
            return;
        }
        List<SceneButtonValueViewModel> buttonValueList = sceneDevicesViewModel.getButtonValues();
        if (buttonValueList == null) {
            return;
        }
        switch (deviceType) {
            case DEVICE_TYPE_AIR_CONDITIONER:
                SceneButtonValueViewModel buttonValue = findButtonValue(buttonValueList, 1);
                // Without a power entry every row keeps its current state.
                if (buttonValue == null) {
                    return;
                }
                // Power on enables row 1 and lets the id-4 value decide rows 2 and 3. Values 1 and
                // 2 enable both, 3 greys out row 2 only, 4 greys out both, other values change
                // nothing, and a missing id-4 entry enables both. Example: turnOn with value 3
                // leaves rows 1 and 3 enabled and row 2 grey.
                if ("turnOn".equals(buttonValue.getAction())) {
                    setItemEnabled(1, true);
                    buttonValue = findButtonValue(buttonValueList, 4);
                    if (buttonValue != null) {
                        switch (buttonValue.getValue()) {
                            case 1:
                            case 2:
                                setItemEnabled(2, true);
                                setItemEnabled(3, true);
                                break;
                            case 3:
                                setItemEnabled(2, false);
                                setItemEnabled(3, true);
                                break;
                            case 4:
                                setItemEnabled(2, false);
                                setItemEnabled(3, false);
                                break;
                            default:
                                break;
                        }
                    } else {
                        setItemEnabled(2, true);
                        setItemEnabled(3, true);
                    }
                } else {
                    // Any action other than turnOn greys out every row except row 0.
                    setItemEnabled(1, false);
                    setItemEnabled(2, false);
                    setItemEnabled(3, false);
                }
                break;
            case DEVICE_TYPE_FLOOR_HEATING:
            case DEVICE_TYPE_FRESH_AIR:
                // Only the last row, index data.size() - 1, follows the id-1 action here. Each
                // id-1 entry is applied in turn, so the last one decides.
                for (SceneButtonValueViewModel item:
                        buttonValueList) {
                    if (item.getId() == 1) {
                        if ("turnOn".equals(item.getAction())) {
                            setItemEnabled(data.size() - 1, true);
                        } else {
                            setItemEnabled(data.size() - 1, false);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * position is an index into the RecyclerView's attached children, not into data; with no child
     * at that index nothing happens. Enabled rows get a black name and room_head_color action
     * text, disabled rows gray for both, and the view's enabled flag follows.
     */
    private void setItemEnabled(int position, boolean enabled) {
        View itemView = recyclerView.getChildAt(position);
        if (itemView == null) {
            return;
        }
        TextView nameTv = itemView.findViewById(R.id.name_tv);
        TextView actionTv = itemView.findViewById(R.id.action_tv);
        nameTv.setTextColor(enabled ? context.getResources().getColor(R.color.color_black) :
                context.getResources().getColor(R.color.color_gray));
        actionTv.setTextColor(enabled ? context.getResources().getColor(R.color.room_head_color) :
                context.getResources().getColor(R.color.color_gray));
        itemView.setEnabled(enabled);
    }
}
