/*
 * Edits the scene action of one smart device. For multi-button switches it sets open, close or no
 * action per button, and for adjustable switches it sets a luminance and a colour temperature. The
 * static device handed to start() drives onCreate, which picks the layout by device type.
 * setupSwitchActions or setupAdjustSwitchValues then load any stored SceneDevicesViewModel from
 * the current IndoorViewModel into actionValues, the buttonNValue copies, or the luminance and
 * temperature texts. Dialog choices update those fields and the Save button state, and the save
 * listener writes them into sceneDevices and hands it to the IndoorViewModel; leaving without
 * saving returns result 2.
 */
package hik.pm.business.visualintercom.ui.scene.addAction;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import hik.pm.business.visualintercom.R;
import hik.pm.business.visualintercom.presenter.main.smarthome.IndoorViewModel;
import hik.pm.business.visualintercom.presenter.manager.IndoorViewModelManager;
import hik.pm.business.visualintercom.presenter.scene.SceneButtonValueViewModel;
import hik.pm.business.visualintercom.presenter.scene.SceneDevicesViewModel;
import hik.pm.business.visualintercom.presenter.smartdevice.DeviceTypeEnum;
import hik.pm.business.visualintercom.presenter.smartdevice.SmartDeviceViewModel;
import hik.pm.business.visualintercom.ui.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AddActionActivity extends BaseActivity {
    private AddActionAdapter adapter;
    private AdjustSwitchActionDialog adjustDialog;
    private ImageView deviceIcon;
    private TextView buttonName;
    private LinearLayout luminanceLayout;
    private LinearLayout temperatureLayout;
    private TextView luminanceValue;
    private TextView temperatureValue;

    /**
     * Last value picked in the switch dialog; it is written just before being copied into
     * actionValues at the clicked position, so it only mirrors the most recent choice.
     */
    private int selectedValue = -1;

    // -1 = no action, 0 = close, 1 = open
    private int action1Value = -1;
    private int action2Value = -1;
    private int action3Value = -1;
    private int action4Value = -1;

    /**
     * One entry per button position, where index = button id - 1. It starts as four -1 entries
     * because the fields it is built from are all -1. The adapter holds this same list, so set()
     * here shows up in the row after notifyItem. Its size stays at four, so a button id above 4
     * makes set() throw IndexOutOfBoundsException.
     */
    private List<Integer> actionValues =
            new ArrayList(Arrays.asList(action1Value, action2Value, action3Value, action4Value));

    /**
     * Parallel to luminanceCodes: the label at index i stands for the code at the same index, e.g.
     * "30%" sits at index 3 and maps to 30. Stored codes are turned into labels when loading, and
     * labels back into codes on save, so both lists must keep the same length and order.
     */
    private final List<String> luminanceLabels =
            new ArrayList<String>(Arrays.asList("0% (off)","10%","20%","30%","40%", "50%", "60%", "70%", "80%", "90%",
                    "100%"));
    /**
     * Parallel to temperatureCodes in the same way, e.g. "4000 k" at index 3 maps to 4000; the two
     * lists have nine entries each and must stay aligned.
     */
    private final List<String> temperatureLabels =
            new ArrayList<String>(Arrays.asList("2700 k","3000 k","3500 k","4000 k","4500 k", "5000 k", "5500 k", "6000 k", "6500 k"));
    private final List<Integer> luminanceCodes =
            new ArrayList<Integer>(Arrays.asList(0,10,20,30,40,50,60,70,80,90,100));
    private final List<Integer> temperatureCodes =
            new ArrayList<Integer>(Arrays.asList(2700,3000,3500,4000,4500,5000,5500,6000,6500));

    /**
     * The text shown and later saved for luminance. The start value "-1" is not among
     * luminanceLabels, so an untouched value finds index -1 on save and is stored as -1.
     */
    private String luminanceText = "-1";
    /**
     * Like luminanceText: "0" matches no temperature label, so an unchanged temperature is saved
     * as -1.
     */
    private String temperatureText =  "0";

    /**
     * Filled by initViewModel, which must run before initViews because both setup methods read it.
     */
    private IndoorViewModel indoorViewModel;
    /**
     * Set only by start() before launch; it holds the last device passed to start(). It is null
     * when the page is recreated after the process was killed, and onCreate then closes the page
     * with result 2.
     */
    private static SmartDeviceViewModel smartDevice;

    /**
     * Either the stored entry for this device or a new one carrying only its id; the save listener
     * writes the chosen values into this object.
     */
    private SceneDevicesViewModel sceneDevices;

    /**
     * Copies of buttons 1 to 4, null until loaded from a stored entry or set by a first dialog
     * choice; only non-null ones are saved, in button order.
     */
    private SceneButtonValueViewModel button1Value;
    private SceneButtonValueViewModel button2Value;
    private SceneButtonValueViewModel button3Value;
    private SceneButtonValueViewModel button4Value;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returning before setContentView means no view field is set on this path, so nothing
        // later in onCreate may run.
        if (smartDevice == null) {
            setResult(2);
            finish();
            return;
        }

        setContentView(R.layout.business_visual_intercom_activity_add_action);
        // Order matters: the setup methods inside initViews read indoorViewModel, and
        // bindListeners needs the adapter and layouts that initViews creates.
        initViewModel();
        initViews();
        bindListeners();
    }

    private void initViewModel() {
        indoorViewModel = IndoorViewModelManager.getInstance().getCurrentIndoor();
    }

    @Override
    protected void onContentViewReady() {
        titleBar = findViewById(R.id.title_bar);
        titleBar.setTitleRes(R.string.business_visual_intercom_kAdd_action);
        titleBar.setTitleBarBackground(R.color.title_bg);
        titleBar.setTitleTextColor(R.color.common_black);
        titleBar.setLeftIcon(R.mipmap.business_visual_intercom_headbar_back_btn);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving by the title-bar arrow reports result 2, the same code onBackPressed
                // sends, so the caller treats it as no change.
                AddActionActivity.this.setResult(2);
                finish();
            }
        });
        titleBar.setRightState(1);
        titleBar.setRightTextColor(R.color.business_visual_intercom_title_color);
        titleBar.setRightTextRes(R.string.business_visual_intercom_kSave);
        // Save runs saveClickListener; its enabled state is switched by the setup methods and the
        // dialog callbacks.
        titleBar.setRightClickListener(saveClickListener);
    }

    private AdjustSwitchActionDialog.OnChoiceActionClickListener onChoiceActionClickListener =
            new AdjustSwitchActionDialog.OnChoiceActionClickListener() {
                @Override
                public void onChoiceAction(AdjustSwitchActionDialog dialog, String content, String type) {
                    // The type is the same string regulationClickListener passed when building the
                    // dialog, so it tells which text and which row to replace; any choice of
                    // either kind enables Save.
                    if ("luminance".equals(type)){
                        luminanceText = content;
                        luminanceValue.setText(luminanceText);
                    }else if ("colorTemperature".equals(type)){
                        temperatureText = content;
                        temperatureValue.setText(temperatureText);
                    }
                    titleBar.setRightTextColor(R.color.title_text_color);
                    titleBar.getRightLayout().setEnabled(true);
                    dialog.dismiss();
                }
            };

    private View.OnClickListener regulationClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The current text is handed to the dialog, so reopening it starts from the last
            // chosen label or from the "-1" / "0" start value.
            if (view == luminanceLayout) {
                adjustDialog = new AdjustSwitchActionDialog(AddActionActivity.this,
                        null, "luminance", luminanceText);
            } else if (view == temperatureLayout) {
                adjustDialog = new AdjustSwitchActionDialog(AddActionActivity.this,
                        null, "colorTemperature", temperatureText);
            }
            adjustDialog.show();
            adjustDialog.setOnChoiceActionListener(onChoiceActionClickListener);
        }
    };

    private void initViews() {
        deviceIcon = findViewById(R.id.device_icon_iv);
        buttonName = findViewById(R.id.button_name_tv);

        luminanceLayout = findViewById(R.id.luninance_regulation_ll);
        temperatureLayout = findViewById(R.id.temperature_regulation_ll);
        luminanceValue = findViewById(R.id.luninance_value_tv);
        temperatureValue = findViewById(R.id.temperature_value_tv);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);

        // The adapter gets the same actionValues list object, so later set() calls here change
        // what the rows show once notifyItem rebinds them.
        adapter = new AddActionAdapter(this, smartDevice, actionValues);

        DeviceTypeEnum deviceType = smartDevice.getDeviceTypeEnum();

        deviceIcon.setImageResource(deviceType.getIconRes());
        buttonName.setText(smartDevice.getName());

        // The six multi-button switch types show the button list; the four adjust types hide it
        // and show the luminance and temperature rows instead. Any other type loads nothing and
        // leaves sceneDevices null.
        switch (deviceType) {
            case DEVICE_TYPE_SWITCH_2:
            case DEVICE_TYPE_AUXILIARY_SWITCH_2:
            case DEVICE_TYPE_SWITCH_3:
            case DEVICE_TYPE_AUXILIARY_SWITCH_3:
            case DEVICE_TYPE_SWITCH_4:
            case DEVICE_TYPE_AUXILIARY_SWITCH_4:
                setupSwitchActions(deviceType);
                recyclerView.setVisibility(View.VISIBLE);
                luminanceLayout.setVisibility(View.GONE);
                temperatureLayout.setVisibility(View.GONE);
                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.setAdapter(adapter);
                break;
            case DEVICE_TYPE_ADJUST_SWITCH_1:
            case DEVICE_TYPE_ADJUST_SWITCH_2:
            case DEVICE_TYPE_ADJUST_SWITCH_3:
            case DEVICE_TYPE_ADJUST_SWITCH_4:
                recyclerView.setVisibility(View.GONE);
                luminanceLayout.setVisibility(View.VISIBLE);
                temperatureLayout.setVisibility(View.VISIBLE);
                setupAdjustSwitchValues();
                break;
            default:
                break;
        }
    }

    /**
     * Loads any stored scene entry for this device into actionValues and into new copies for
     * buttons 1 to 4. Edits go to those copies and are written into sceneDevices on save. Ids
     * other than 1 to 4 only update actionValues.
     */
    private void setupSwitchActions(DeviceTypeEnum deviceType) {

        sceneDevices = indoorViewModel.getSceneDeviceById(smartDevice.getId());

        if (sceneDevices != null) {
            List<SceneButtonValueViewModel> buttonValues = sceneDevices.getButtonValues();
            for (int i = 0; i < buttonValues.size(); i++) {
                SceneButtonValueViewModel buttonValue = buttonValues.get(i);
                // Button id N goes to index N - 1, e.g. a stored entry with id 2 and value 1 turns
                // [-1,-1,-1,-1] into [-1,1,-1,-1].
                actionValues.set(buttonValue.getId() - 1, buttonValue.getValue());

                if (buttonValue.getId() == 1) {
                    // A fresh object rather than the stored one, so dialog edits stay in the copy
                    // until the save listener puts it into sceneDevices.
                    button1Value = new SceneButtonValueViewModel(buttonValue.getId(),
                            buttonValue.getValue(), buttonValue.getAction());
                } else if (buttonValue.getId() == 2) {
                    button2Value = new SceneButtonValueViewModel(buttonValue.getId(),
                            buttonValue.getValue(), buttonValue.getAction());
                } else if (buttonValue.getId() == 3) {
                    button3Value = new SceneButtonValueViewModel(buttonValue.getId(),
                            buttonValue.getValue(), buttonValue.getAction());
                } else if (buttonValue.getId() == 4) {
                    button4Value = new SceneButtonValueViewModel(buttonValue.getId(),
                            buttonValue.getValue(), buttonValue.getAction());
                }
            }
        } else {
            // The new entry holds only the device id; its button values are set on save from the
            // non-null copies.
            sceneDevices = new SceneDevicesViewModel();
            sceneDevices.setId(smartDevice.getId());

        }
        // Save is enabled only when at least one button has a real action (0 or 1); with all four
        // at -1, e.g. a device with nothing stored, it stays disabled.
        if (actionValues.contains(0) || actionValues.contains(1)) {
            titleBar.setRightTextColor(R.color.title_text_color);
            titleBar.getRightLayout().setEnabled(true);
        } else {
            titleBar.setRightTextColor(R.color.btn_text_color_disable);
            titleBar.getRightLayout().setEnabled(false);
        }

    }

    /**
     * Shows the stored luminance (id 1) and colour temperature (id 2) by finding each stored code
     * in its code list and taking the label at that index, e.g. 5000 is index 5 in
     * temperatureCodes and shows "5000 k". A stored value with no matching code leaves the start
     * text, which then saves as -1.
     */
    private void setupAdjustSwitchValues() {

        sceneDevices = indoorViewModel.getSceneDeviceById(smartDevice.getId());

        if (sceneDevices != null) {
            List<SceneButtonValueViewModel> buttonValues = sceneDevices.getButtonValues();

            for (SceneButtonValueViewModel buttonValue : buttonValues) {
                if (buttonValue.getId() == 1) {
                    int index = luminanceCodes.indexOf(buttonValue.getValue());
                    if (index != -1) {
                        luminanceText = luminanceLabels.get(index);
                        luminanceValue.setText(luminanceText);
                    }
                } else if (buttonValue.getId() == 2) {
                    int index = temperatureCodes.indexOf(buttonValue.getValue());
                    if (index != -1) {
                        temperatureText = temperatureLabels.get(index);
                        temperatureValue.setText(temperatureText);
                    }
                }
            }

            // Keep both the luminance (id 1) and the colour temperature (id 2) entries present
            if (buttonValues.size() == 1) {
                if (buttonValues.get(0).getId() == 1) {
                    SceneButtonValueViewModel buttonValue = new SceneButtonValueViewModel();
                    buttonValue.setId(2);
                    buttonValue.setValue(-1);
                    buttonValues.add(buttonValue);
                } else if (buttonValues.get(0).getId() == 2) {
                    SceneButtonValueViewModel buttonValue = new SceneButtonValueViewModel();
                    buttonValue.setId(1);
                    buttonValue.setValue(-1);
                    // Inserted at index 0 so id 1 comes first, since the save listener treats
                    // index 0 as luminance and index 1 as colour temperature.
                    buttonValues.add(0, buttonValue);
                }
            }
        } else {
            sceneDevices = new SceneDevicesViewModel();
            sceneDevices.setId(smartDevice.getId());

            // Two blank entries with ids 1 and 2 in that order give the save loop both indices to
            // fill; Save stays disabled until a dialog choice is made.
            List<SceneButtonValueViewModel> buttonValues = new ArrayList<>();
            SceneButtonValueViewModel buttonValue1 = new SceneButtonValueViewModel();
            buttonValue1.setId(1);
            SceneButtonValueViewModel buttonValue2 = new SceneButtonValueViewModel();
            buttonValue2.setId(2);
            buttonValues.add(buttonValue1);
            buttonValues.add(buttonValue2);

            sceneDevices.setButtonValues(buttonValues);
            titleBar.setRightTextColor(R.color.btn_text_color_disable);
            titleBar.getRightLayout().setEnabled(false);
        }
    }

    private void bindListeners() {
        luminanceLayout.setOnClickListener(regulationClickListener);
        temperatureLayout.setOnClickListener(regulationClickListener);
        // Only the multi-button switch types open a dialog on a row tap; the adjust types use the
        // two regulation rows instead, so their cases do nothing.
        adapter.setOnItemClickListener(new AddActionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(DeviceTypeEnum deviceType, int position) {
                switch (deviceType) {
                    case DEVICE_TYPE_SWITCH_2:
                    case DEVICE_TYPE_AUXILIARY_SWITCH_2:
                    case DEVICE_TYPE_SWITCH_3:
                    case DEVICE_TYPE_AUXILIARY_SWITCH_3:
                    case DEVICE_TYPE_SWITCH_4:
                    case DEVICE_TYPE_AUXILIARY_SWITCH_4:
                        SceneActionSwitchDialog dialog =
                                new SceneActionSwitchDialog(AddActionActivity.this,
                                        smartDevice, actionValues.get(position), position);
                        dialog.setOnChoiceActionClickListener(
                                new SceneActionSwitchDialog.OnChoiceActionClickListener() {
                                    @Override
                                    public void onChoiceSelected(SceneActionSwitchDialog dialog,
                                                                 int value) {
                                        selectedValue = value;
                                        dialog.dismiss();
                                        // Writing into the shared list and then calling notifyItem
                                        // is what refreshes that row's text; the adapter reads the
                                        // list on rebind.
                                        actionValues.set(position, selectedValue);
                                        adapter.notifyItem(position);
                                        // Position 0 to 3 maps to button1Value to button4Value
                                        // with id position + 1. Each is created on its first
                                        // choice. Value 0 gives "turnOff" and 1 gives "turnOn";
                                        // any other value keeps the earlier action.
                                        switch (position) {
                                            case 0:
                                                if (button1Value == null) {
                                                    button1Value = new SceneButtonValueViewModel();
                                                    button1Value.setId(position + 1);
                                                }
                                                button1Value.setValue(value);
                                                if (value == 0) {
                                                    button1Value.setAction("turnOff");
                                                } else if (value == 1) {
                                                    button1Value.setAction("turnOn");
                                                }
                                                break;
                                            case 1:
                                                if (button2Value == null) {
                                                    button2Value = new SceneButtonValueViewModel();
                                                    button2Value.setId(position + 1);
                                                }
                                                button2Value.setValue(value);
                                                if (value == 0) {
                                                    button2Value.setAction("turnOff");
                                                } else if (value == 1) {
                                                    button2Value.setAction("turnOn");
                                                }
                                                break;
                                            case 2:
                                                if (button3Value == null) {
                                                    button3Value = new SceneButtonValueViewModel();
                                                    button3Value.setId(position + 1);
                                                }
                                                button3Value.setValue(value);
                                                if (value == 0) {
                                                    button3Value.setAction("turnOff");
                                                } else if (value == 1) {
                                                    button3Value.setAction("turnOn");
                                                }
                                                break;
                                            case 3:
                                                if (button4Value == null) {
                                                    button4Value = new SceneButtonValueViewModel();
                                                    button4Value.setId(position + 1);
                                                }
                                                button4Value.setValue(value);
                                                if (value == 0) {
                                                    button4Value.setAction("turnOff");
                                                } else if (value == 1) {
                                                    button4Value.setAction("turnOn");
                                                }
                                                break;
                                        }
                                        // Same rule as in setupSwitchActions, checked again after
                                        // each choice, so setting every button back to -1 disables
                                        // Save.
                                        if (actionValues.contains(0) ||
                                                actionValues.contains(1)) {
                                            AddActionActivity.this.titleBar.setRightTextColor(R.color.title_text_color);
                                            AddActionActivity.this.titleBar.getRightLayout().setEnabled(true);
                                        } else {
                                            AddActionActivity.this.titleBar.setRightTextColor(R.color.btn_text_color_disable);
                                            AddActionActivity.this.titleBar.getRightLayout().setEnabled(false);
                                        }
                                    }
                                });
                        dialog.show();
                        break;
                    case DEVICE_TYPE_ADJUST_SWITCH_1:
                        break;
                    case DEVICE_TYPE_ADJUST_SWITCH_2:
                    case DEVICE_TYPE_ADJUST_SWITCH_3:
                    case DEVICE_TYPE_ADJUST_SWITCH_4:
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Writes the page's choices into sceneDevices and closes the page without calling setResult.
     */
    View.OnClickListener saveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The entry is looked up after removeSmartDevice; only when none is found is
            // sceneDevices added. The object itself is added, so the button values set below end
            // up on the object passed to addSceneDevice.
            indoorViewModel.removeSmartDevice(smartDevice.getId());

            SceneDevicesViewModel sceneDevicesViewModel = indoorViewModel
                    .getSceneDeviceById(smartDevice.getId());
            if (sceneDevicesViewModel == null) {
                indoorViewModel.addSceneDevice(sceneDevices);
            }

            DeviceTypeEnum deviceType = smartDevice.getDeviceTypeEnum();
            switch (deviceType) {
                case DEVICE_TYPE_SWITCH_2:
                case DEVICE_TYPE_AUXILIARY_SWITCH_2:
                    // Builds the list from the non-null copies in button order, e.g. if only
                    // button 2 was ever set the list is just [button2Value]; buttons with no
                    // choice and no stored entry are left out.
                    List<SceneButtonValueViewModel> buttonValues2 = new ArrayList<>();
                    if (button1Value != null) {
                        buttonValues2.add(button1Value);
                    }
                    if (button2Value != null) {
                        buttonValues2.add(button2Value);
                    }
                    sceneDevices.setButtonValues(buttonValues2);
                    break;

                case DEVICE_TYPE_SWITCH_3:
                case DEVICE_TYPE_AUXILIARY_SWITCH_3:
                    List<SceneButtonValueViewModel> buttonValues3 = new ArrayList<>();
                    if (button1Value != null) {
                        buttonValues3.add(button1Value);
                    }
                    if (button2Value != null) {
                        buttonValues3.add(button2Value);
                    }
                    if (button3Value != null) {
                        buttonValues3.add(button3Value);
                    }
                    sceneDevices.setButtonValues(buttonValues3);
                    break;

                case DEVICE_TYPE_SWITCH_4:
                case DEVICE_TYPE_AUXILIARY_SWITCH_4:
                    List<SceneButtonValueViewModel> buttonValues4 = new ArrayList<>();
                    if (button1Value != null) {
                        buttonValues4.add(button1Value);
                    }
                    if (button2Value != null) {
                        buttonValues4.add(button2Value);
                    }
                    if (button3Value != null) {
                        buttonValues4.add(button3Value);
                    }
                    if (button4Value != null) {
                        buttonValues4.add(button4Value);
                    }
                    sceneDevices.setButtonValues(buttonValues4);
                    break;
                case DEVICE_TYPE_ADJUST_SWITCH_1:
                case DEVICE_TYPE_ADJUST_SWITCH_2:
                case DEVICE_TYPE_ADJUST_SWITCH_3:
                case DEVICE_TYPE_ADJUST_SWITCH_4:
                    List<SceneButtonValueViewModel> buttonValues =
                            sceneDevices.getButtonValues();
                    // Index 0 takes luminance and index 1 takes colour temperature, each converted
                    // from label to code, e.g. "70%" is index 7 and stores 70. A text not among
                    // the labels, such as the "-1" start value, stores -1. Both get the action
                    // "setValue"; entries past index 1 are untouched.
                    for (int i = 0; i < buttonValues.size(); i++) {
                        if (i == 0) {
                            int indexLuminance = luminanceLabels.indexOf(luminanceText);
                            if (indexLuminance == -1) {
                                sceneDevices.getButtonValues().get(i).setValue(indexLuminance);
                            } else {
                                sceneDevices.getButtonValues().get(i).setValue(luminanceCodes.get(indexLuminance));
                            }
                            sceneDevices.getButtonValues().get(i).setAction("setValue");
                        } else if (i == 1) {
                            int indexTemperature = temperatureLabels.indexOf(temperatureText);
                            if (indexTemperature == -1) {
                                sceneDevices.getButtonValues().get(i).setValue(-1);
                            } else {
                                sceneDevices.getButtonValues().get(i).setValue(temperatureCodes.get(indexTemperature));
                            }
                            sceneDevices.getButtonValues().get(i).setAction("setValue");
                        }
                    }
                    break;
                default:
                    break;
            }
            // No result is set before finishing, so the caller receives Android's default
            // RESULT_CANCELED (0) rather than 2.
            AddActionActivity.this.finish();
        }
    };

    /**
     * Null arguments are ignored. The device goes into the static field because the intent carries
     * no extras; the screen is started for result with request code 1.
     */
    public static void start(SmartDeviceViewModel device, Activity activity) {
        if (activity == null || device == null) {
            return;
        }
        smartDevice = device;

        activity.startActivityForResult(new Intent(activity, AddActionActivity.class), 1);
    }

    @Override
    public void onBackPressed() {
        // Result 2 marks leaving without saving, matching the title-bar arrow.
        setResult(2);
        super.onBackPressed();
    }
}
