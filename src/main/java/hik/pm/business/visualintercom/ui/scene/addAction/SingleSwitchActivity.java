/*
 * Lets the user choose on or off (open or close for curtains) for a single-output device as a
 * scene action, and stores that choice in the current indoor unit's scene device list. The caller
 * hands the device over through start(), which puts it in a static field before launching this
 * screen for a result; onCreate aborts with result 2 if that field is empty. initData either
 * reuses the stored button value for this device or builds a new one. The open and close rows then
 * update choiceValue and choiceAction until the save button writes them into that button value.
 * Back, the title-bar back icon and the early abort set result 2, while save finishes without
 * setting one.
 */
package hik.pm.business.visualintercom.ui.scene.addAction;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import hik.pm.business.visualintercom.R;
import hik.pm.business.visualintercom.presenter.main.smarthome.IndoorViewModel;
import hik.pm.business.visualintercom.presenter.manager.IndoorViewModelManager;
import hik.pm.business.visualintercom.presenter.scene.SceneButtonValueViewModel;
import hik.pm.business.visualintercom.presenter.scene.SceneDevicesViewModel;
import hik.pm.business.visualintercom.presenter.smartdevice.DeviceTypeEnum;
import hik.pm.business.visualintercom.presenter.smartdevice.SmartDeviceViewModel;
import hik.pm.business.visualintercom.ui.BaseActivity;
import hik.pm.widget.titlebar.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class SingleSwitchActivity extends BaseActivity implements View.OnClickListener {
    private ImageView deviceIcon;
    private TextView buttonName;
    private LinearLayout openChoice;
    private LinearLayout closeChoice;
    private ImageView openChoiceIcon;
    private ImageView closeChoiceIcon;

    // Device handed over by start(), read when the screen is built
    private static SmartDeviceViewModel device;

    private IndoorViewModel indoorViewModel;
    private SceneDevicesViewModel sceneDevices;
    private DeviceTypeEnum deviceType;
    private int savedOpenValue = -1;
    private int savedCloseValue = -1;
    private int savedState = -1;
    /**
     * -1 means no choice yet and keeps save disabled. 1 and 0 are stored values whose meaning
     * depends on the device type, as mapped in initData and onClick.
     */
    private int choiceValue = -1;
    /**
     * Stays empty until a row is tapped; on save, an empty action leaves the stored action
     * untouched.
     */
    private String choiceAction = "";
    /**
     * Points at the same object held in sceneDevices' button list, so setting its value on save
     * updates the stored scene entry.
     */
    private SceneButtonValueViewModel sceneButtonValue = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checked before the layout is inflated, so initData never dereferences a missing device.
        if (device == null) {
            setResult(2);
            finish();
            return;
        }
        setContentView(R.layout.business_visual_intercom_activity_single_switch);
        initViews();
        setListeners();
        initData();
    }

    private void initViews() {
        deviceIcon = findViewById(R.id.device_icon_iv);
        buttonName = findViewById(R.id.button_name_tv);
        openChoice = findViewById(R.id.open_choice_ll);
        closeChoice = findViewById(R.id.close_choice_ll);
        openChoiceIcon = findViewById(R.id.open_choice_iv);
        closeChoiceIcon = findViewById(R.id.close_choice_iv);
    }

    private void setListeners() {
        openChoice.setOnClickListener(this);
        closeChoice.setOnClickListener(this);
    }

    private void initData() {
        indoorViewModel = IndoorViewModelManager.getInstance().getCurrentIndoor();
        int deviceId = device.getId();
        // Example: if the indoor unit already has a scene entry with this device id, its first
        // button value becomes the one edited here, and its value (say 1) preselects a row.
        // Otherwise a new entry with one empty button value is built and choiceValue stays -1. An
        // existing entry must hold at least one button value, because get(0) is called on it.
        sceneDevices = indoorViewModel.getSceneDeviceById(deviceId);
        if (sceneDevices != null) {
            sceneButtonValue = sceneDevices.getButtonValues().get(0);
            choiceValue = sceneButtonValue.getValue();
        } else {
            sceneDevices = new SceneDevicesViewModel();
            sceneDevices.setId(device.getId());

            List<SceneButtonValueViewModel> buttonValues = new ArrayList<>();
            sceneButtonValue = new SceneButtonValueViewModel();
            buttonValues.add(sceneButtonValue);
            sceneDevices.setButtonValues(buttonValues);
        }

        deviceType  = device.getDeviceTypeEnum();
        // Switches and sockets store 1 for on and 0 for off, and any other value clears both
        // marks. Device types not listed here leave the marks as the layout defines them.
        switch (deviceType) {
            case DEVICE_TYPE_SWITCH_1:
            case DEVICE_TYPE_AUXILIARY_SWITCH_1:
            case DEVICE_TYPE_SOCKET_1:
            case DEVICE_TYPE_SOCKET_2:
            case DEVICE_TYPE_SOCKET_3:
            case DEVICE_TYPE_SOCKET_4:
                if (choiceValue == 0) {
                    openChoiceIcon.setVisibility(View.INVISIBLE);
                    closeChoiceIcon.setVisibility(View.VISIBLE);
                } else if (choiceValue == 1) {
                    openChoiceIcon.setVisibility(View.VISIBLE);
                    closeChoiceIcon.setVisibility(View.INVISIBLE);
                } else {
                    openChoiceIcon.setVisibility(View.INVISIBLE);
                    closeChoiceIcon.setVisibility(View.INVISIBLE);
                }
                break;
            case DEVICE_TYPE_CURTAIN:
            case DEVICE_TYPE_CURTAIN_AUXILIARY:
                // Curtains store the opposite value: 0 opens, 1 closes
                if (choiceValue == 0) {
                    openChoiceIcon.setVisibility(View.VISIBLE);
                    closeChoiceIcon.setVisibility(View.INVISIBLE);
                } else if (choiceValue == 1) {
                    openChoiceIcon.setVisibility(View.INVISIBLE);
                    closeChoiceIcon.setVisibility(View.VISIBLE);
                } else {
                    openChoiceIcon.setVisibility(View.INVISIBLE);
                    closeChoiceIcon.setVisibility(View.INVISIBLE);
                }
                break;
        }

        buttonName.setText(device.getName());
        deviceIcon.setImageResource(deviceType.getIconRes());

        if (choiceValue == -1) {
            titleBar.setRightTextColor(R.color.btn_text_color_disable);
            titleBar.getRightLayout().setEnabled(false);
        }
    }

    @Override
    protected void onContentViewReady() {
        // Sets up the title bar with a back icon that leaves with result 2 and a save button wired
        // to saveClickListener.
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitleRes(R.string.business_visual_intercom_kAdd_action);
        titleBar.setTitleBarBackground(R.color.title_bg);
        titleBar.setTitleTextColor(R.color.common_black);
        titleBar.setLeftIcon(R.mipmap.business_visual_intercom_headbar_back_btn);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(2);
                finish();
            }
        });
        titleBar.setRightState(1);
        titleBar.setRightTextColor(R.color.title_text_color);
        titleBar.setRightTextRes(R.string.business_visual_intercom_kSave);
        titleBar.setRightClickListener(saveClickListener);
    }

    View.OnClickListener saveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Any smart device with this id is removed first. The scene entry is then added only
            // if no entry with this id is stored yet, so saving an edited action adds no
            // duplicate. The value and action are written afterwards into the shared button value
            // object, which reaches the stored entry whether it was reused or just added.
            indoorViewModel.removeSmartDevice(device.getId());
            if (indoorViewModel.getSceneDeviceById(device.getId()) == null) {
                indoorViewModel.addSceneDevice(sceneDevices);
            }
            sceneButtonValue.setValue(choiceValue);
            if (!choiceAction.isEmpty()) {
                sceneButtonValue.setAction(choiceAction);
            }
            finish();
        }
    };


    /**
     * Returns silently if either argument is null. The device travels through the static field
     * rather than the intent, and request code 1 identifies this screen in the caller's
     * onActivityResult.
     */
    public static void  start(SmartDeviceViewModel device, Activity activity) {
        if (activity == null || device == null) {
            return;
        }
        SingleSwitchActivity.device = device;
        Intent intent = new Intent(activity, SingleSwitchActivity.class);
        activity.startActivityForResult(intent, 1);
    }

    @Override
    public void onClick(View v) {
        // Open maps to value 1 with action turnOn for switches and sockets, but to value 0 with
        // action setValue for curtains; close is the reverse.
        if (v == openChoice) {
            switch (deviceType) {
                case DEVICE_TYPE_SWITCH_1:
                case DEVICE_TYPE_AUXILIARY_SWITCH_1:
                case DEVICE_TYPE_SOCKET_1:
                case DEVICE_TYPE_SOCKET_2:
                case DEVICE_TYPE_SOCKET_3:
                case DEVICE_TYPE_SOCKET_4:
                    choiceAction = "turnOn";
                    choiceValue = 1;
                    openChoiceIcon.setVisibility(View.VISIBLE);
                    closeChoiceIcon.setVisibility(View.INVISIBLE);
                    break;
                case DEVICE_TYPE_CURTAIN:
                case DEVICE_TYPE_CURTAIN_AUXILIARY:
                    choiceAction = "setValue";
                    choiceValue = 0;
                    openChoiceIcon.setVisibility(View.VISIBLE);
                    closeChoiceIcon.setVisibility(View.INVISIBLE);
                    break;
            }
        } else if (v == closeChoice) {
            switch (deviceType) {
                case DEVICE_TYPE_SWITCH_1:
                case DEVICE_TYPE_AUXILIARY_SWITCH_1:
                case DEVICE_TYPE_SOCKET_1:
                case DEVICE_TYPE_SOCKET_2:
                case DEVICE_TYPE_SOCKET_3:
                case DEVICE_TYPE_SOCKET_4:
                    choiceValue = 0;
                    choiceAction = "turnOff";
                    openChoiceIcon.setVisibility(View.INVISIBLE);
                    closeChoiceIcon.setVisibility(View.VISIBLE);
                    break;
                case DEVICE_TYPE_CURTAIN:
                case DEVICE_TYPE_CURTAIN_AUXILIARY:
                    choiceValue = 1;
                    choiceAction = "setValue";
                    openChoiceIcon.setVisibility(View.INVISIBLE);
                    closeChoiceIcon.setVisibility(View.VISIBLE);
                    break;
            }
        }
        // Any tap on either row enables save, lifting the disable that initData applies when
        // nothing was stored.
        titleBar.getRightLayout().setEnabled(true);
        titleBar.setRightTextColor(R.color.title_text_color);
    }

    @Override
    public void onBackPressed() {
        // Uses the same result code as the title-bar back icon, marking an exit without saving.
        setResult(2);
        super.onBackPressed();
    }
}
