/*
 * Screen for setting the scene actions of one floor heating, air conditioner or fresh air device.
 * start keeps the device in a static field and launches the page for a result with request code 1.
 * onCreate copies the device's stored scene values into editingScene, fills the option rows from a
 * string array chosen by device type, and makes each row open a NewTypeDeviceDialog that edits one
 * button value. Saving prunes the values by device type, then either adds editingScene to the
 * current indoor model or copies its values into the stored scene. The back arrow and back key
 * leave with result 2 and store nothing.
 */
package hik.pm.business.visualintercom.ui.scene.addAction;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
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
import hik.pm.business.visualintercom.ui.adapter.BaseRecyclerHolder;
import hik.pm.business.visualintercom.ui.adapter.DefaultAdapter;
import hik.pm.widget.titlebar.TitleBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NewTypeDeviceActivity extends BaseActivity {
    /**
     * Set only by start(). If the activity is created any other way (recreated after the process
     * was killed) this is null and onCreate closes the page with result 2.
     */
    private static SmartDeviceViewModel smartDevice;

    private ImageView deviceIconView;
    private TextView buttonNameView;
    private RecyclerView recyclerView;
    private NewTypeDeviceAdapter adapter;
    private View contentView;

    private IndoorViewModel indoorViewModel;
    /**
     * existingScene is the indoor model's stored scene and is only read here; editingScene holds
     * copies that the dialogs change until save.
     */
    private SceneDevicesViewModel existingScene;
    private SceneDevicesViewModel editingScene;

    private List<String> typeOptions;
    private DeviceTypeEnum deviceType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (smartDevice == null) {
            setResult(2);
            finish();
            return;
        }

        contentView = View.inflate(this, R.layout.buisness_visual_intercom_activity_net_type_device, null);
        setContentView(contentView);
        // Order matters: initData fills editingScene, deviceType and typeOptions before initViews
        // builds the adapter from them, and bindHeader and bindListeners both use that adapter.
        initData();
        initViews();
        bindHeader();
        bindListeners();
    }

    /**
     * The title bar's left icon leaves with result 2 without saving; its right text button runs
     * saveClickListener.
     */
    @Override
    protected void onContentViewReady() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitleRes(R.string.business_visual_intercom_kAdd_action);
        titleBar.setTitleBarBackground(R.color.title_bg);
        titleBar.setTitleTextColor(R.color.common_black);
        titleBar.setLeftIcon(R.mipmap.business_visual_intercom_headbar_back_btn);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(2);
                finish();
            }
        });

        titleBar.setRightState(1);
        titleBar.setRightTextColor(R.color.title_text_color);
        titleBar.setRightTextRes(R.string.business_visual_intercom_kSave);
        titleBar.setRightClickListener(saveClickListener);
    }

    /**
     * 保存按钮的事件
     */
    View.OnClickListener saveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // removeSmartDevice runs first with the same id; the lookup that follows decides
            // whether editingScene is added or the stored scene is updated.
            indoorViewModel.removeSmartDevice(smartDevice.getId());
            SceneDevicesViewModel scene = indoorViewModel.getSceneDeviceById(smartDevice.getId());

            // Pruning drops values that do not apply to the final power and mode choices; other
            // device types keep every value.
            switch (deviceType) {
                case DEVICE_TYPE_FLOOR_HEATING:
                case DEVICE_TYPE_FRESH_AIR:
                    retainPowerValues(editingScene.getButtonValues());
                    break;
                case DEVICE_TYPE_AIR_CONDITIONER:
                    retainSceneValues(editingScene.getButtonValues());
                    break;
                default:
                    break;
            }

            if (scene == null) {
                indoorViewModel.addSceneDevice(editingScene);
            } else {
                // Only the values list is handed over; the stored scene object itself stays in
                // place.
                scene.setButtonValues(editingScene.getButtonValues());

            }
            // Unlike the back paths, save sets no result code before finishing.
            NewTypeDeviceActivity.this.finish();
        }
    };

    /**
     * 初始化数据
     */
    private void initData() {
        // Scene values are read from and saved to the indoor model that is current when the page
        // is created.
        indoorViewModel = IndoorViewModelManager.getInstance().getCurrentIndoor();

        final int deviceId = smartDevice.getId();
        deviceType = smartDevice.getDeviceTypeEnum();

        existingScene = indoorViewModel.getSceneDeviceById(deviceId);
        // A new object with the device id is edited instead of the stored scene, so leaving
        // without saving changes nothing stored.
        editingScene = new SceneDevicesViewModel();
        editingScene.setId(deviceId);

        if (existingScene == null) {
            List<SceneButtonValueViewModel> buttonValues = new ArrayList<>();
            // A device with no stored scene starts from one value: id 1 with action "turnOff" and
            // value 0.
            buttonValues.add(new SceneButtonValueViewModel(1, 0, "turnOff"));
            editingScene.setButtonValues(buttonValues);
        } else {
            List<SceneButtonValueViewModel> buttonValues = existingScene.getButtonValues();
            List<SceneButtonValueViewModel> newButonValues = new ArrayList<>();
            for (SceneButtonValueViewModel buttonValue : buttonValues) {
                // Each value is rebuilt from its id, action and value, so dialog edits change only
                // these copies.
                SceneButtonValueViewModel newButtonValue=new SceneButtonValueViewModel();
                newButtonValue.setId(buttonValue.getId());
                newButtonValue.setAction(buttonValue.getAction());
                newButtonValue.setValue(buttonValue.getValue());
                newButonValues.add(newButtonValue);
            }
            editingScene.setButtonValues(newButonValues);
        }

        typeOptions = new ArrayList<>();
        String[] typeValues = null;

        // Each type's row labels come from its own string array; any other type leaves typeOptions
        // empty and the list shows no rows.
        switch (deviceType) {
            case DEVICE_TYPE_FLOOR_HEATING:
                typeValues = getResources().getStringArray(R.array.cool);
                break;
            case DEVICE_TYPE_AIR_CONDITIONER:
                typeValues = getResources().getStringArray(R.array.air_conditioner);
                break;
            case DEVICE_TYPE_FRESH_AIR:
                typeValues = getResources().getStringArray(R.array.systems);
                break;
            default:
                break;
        }

        if (typeValues != null) {
            typeOptions.clear();
            typeOptions.addAll(Arrays.asList(typeValues));

        }
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        deviceIconView = (ImageView) contentView.findViewById(R.id.device_icon_iv);
        buttonNameView = (TextView) contentView.findViewById(R.id.button_name_tv);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.recycler_view);

        adapter = new NewTypeDeviceAdapter(this, R.layout.business_visual_intercom_new_type_item, typeOptions, editingScene, deviceType,recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }

    /**
     * 设置头部数据
     */
    private void bindHeader() {
        // Posted to the view's message queue, so updateButtonStates runs after onCreate returns
        // rather than during it.
        contentView.post(new Runnable() {
            @Override
            public void run() {
                adapter.updateButtonStates();
            }
        });
        buttonNameView.setText(smartDevice.getName());
        deviceIconView.setImageResource(deviceType.getIconRes());
    }

    /**
     * 启动此Activity
     *
     * @param device   设备
     * @param activity activity
     */
    public static void start(SmartDeviceViewModel device, Activity activity) {
        // A null device or activity does nothing; otherwise the device is stored before the launch
        // so the new instance finds it in onCreate.
        if (activity != null && device != null) {
            smartDevice = device;
            Intent intent = new Intent(activity, NewTypeDeviceActivity.class);

            activity.startActivityForResult(intent, 1);
        }
    }

    /**
     * 设置item的事件
     */
    private void bindListeners() {
        adapter.setOnItemClickListener(new DefaultAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, BaseRecyclerHolder holder, Object item, final int position) {
                NewTypeDeviceDialog dialog;
                String orientation;
                SceneButtonValueViewModel buttonValue;

                // Maps the tapped row to a button value id. For the air conditioner, rows 0 to 3
                // map to ids 1, 4, 2 and 3, and any row past 3 also maps to id 3. For the other
                // two types row 0 is id 1 and every later row is id 2. For example, air
                // conditioner row 1 opens the "patter" dialog on id 4.
                switch (deviceType) {
                    case DEVICE_TYPE_AIR_CONDITIONER:
                        if (position == 0) {
                            buttonValue = findOrCreateButtonValue("turnOff", 1);//id=1
                            orientation = "power";
                        } else if (position == 1) {
                            buttonValue = findOrCreateButtonValue("setValue", 4);//id=4
                            orientation = "patter";
                        } else if (position == 2) {
                            buttonValue = findOrCreateButtonValue("setValue", 2);//id=2
                            orientation = "temperature";
                        } else {
                            buttonValue = findOrCreateButtonValue("setValue", 3);//id=3
                            orientation = "ariVolume";
                        }
                        break;
                    case DEVICE_TYPE_FLOOR_HEATING:
                        if (position == 0) {
                            buttonValue = findOrCreateButtonValue("turnOff", 1);//id=1
                            orientation = "power";
                        } else {
                            buttonValue = findOrCreateButtonValue("setValue", 2);//id=2
                            orientation = "temperature";
                        }
                        break;
                    case DEVICE_TYPE_FRESH_AIR:
                        if (position == 0) {
                            buttonValue = findOrCreateButtonValue("turnOff", 1);//id=1
                            orientation = "power";
                        } else {
                            buttonValue = findOrCreateButtonValue("setValue", 2);//id=2
                            orientation = "ariVolume";
                        }
                        break;
                    default:
                        // Other device types get a value that is not in editingScene's list, so
                        // save never reads it.
                        buttonValue = new SceneButtonValueViewModel();
                        orientation = "power";
                        break;
                }

                // The dialog receives the list entry itself rather than a copy; the callback below
                // only refreshes the views.
                dialog = new NewTypeDeviceDialog(NewTypeDeviceActivity.this, smartDevice, buttonValue, orientation);

                dialog.setOnChoiceActionClickListener(new NewTypeDeviceDialog.OnChoiceActionClickListener() {
                    @Override
                    public void onChoiceSelected(NewTypeDeviceDialog dialog, String value) {
                        // position is final, so the callback refreshes the same row that opened
                        // the dialog.
                        adapter.notifyItemChanged(position);
                        adapter.updateButtonStates();
                        dialog.dismiss();

                    }
                });

                dialog.show();
            }
        });
    }

    /**
     * 查找按钮的值，不存在时创建
     *
     * @param action 事件
     * @param id     id
     * @return 按钮的值
     */
    private SceneButtonValueViewModel findOrCreateButtonValue(String action, int id) {
        // Returns the live entry from editingScene's list, and the last match wins on duplicate
        // ids. A missing id is appended with the given action and no value set; e.g. the first tap
        // on the air conditioner's mode row adds id 4 with "setValue".
        List<SceneButtonValueViewModel> buttonValues = editingScene.getButtonValues();

        SceneButtonValueViewModel buttonValue = null;
        for (SceneButtonValueViewModel val : buttonValues) {
            if (val.getId() == id) {
                buttonValue = val;
            }
        }

        if (buttonValue == null) {
            buttonValue = new SceneButtonValueViewModel();
            buttonValue.setId(id);
            buttonValue.setAction(action);
            buttonValues.add(buttonValue);
        }

        return buttonValue;
    }

    /**
     * 对数据进行重新设置
     *
     * @param buttonValues 按钮的值
     */
    private void retainPowerValues(List<SceneButtonValueViewModel> buttonValues) {
        List<SceneButtonValueViewModel> newButtonValues = new ArrayList<>();

        SceneButtonValueViewModel power = null;
        SceneButtonValueViewModel temperature = null;
        for (SceneButtonValueViewModel buttonValue : buttonValues) {
            if (buttonValue.getId() == 1) {
                power = buttonValue;
            } else if (buttonValue.getId() == 2) {
                temperature = buttonValue;
            }
        }

        // Without an id 1 value the list is left exactly as it was.
        if (power == null) {
            return;
        }

        newButtonValues.add(power);
        // Id 2 is kept only when power is "turnOn" and its value is not -1. So [1 turnOn, 2 value
        // 24, 3] becomes [1, 2], while [1 turnOff, 2 value 24] becomes [1].
        if ("turnOn".equals(power.getAction())) {
            if (temperature != null && temperature.getValue() != -1) {
                newButtonValues.add(temperature);
            }
        }

        // Replaces the contents in place, so the list held by editingScene is the one changed.
        buttonValues.clear();
        buttonValues.addAll(newButtonValues);
    }

    /**
     * 返回时的事件
     */
    @Override
    public void onBackPressed() {
        // Same result code 2 as the title bar's back arrow and the missing-device case.
        setResult(2);
        super.onBackPressed();
    }

    /**
     * 点击保存按钮时，对于新的值进行更新
     *
     * @param buttonValues 按钮的值
     */
    private void retainSceneValues(List<SceneButtonValueViewModel> buttonValues) {
        /*
         *返回Activity之前打包编辑中场景值的算法
         */

        List<SceneButtonValueViewModel> newButtonValues = new ArrayList<>();

        SceneButtonValueViewModel power = null;
        SceneButtonValueViewModel temperature = null;
        SceneButtonValueViewModel mode = null;
        SceneButtonValueViewModel fanSpeed = null;
        for (SceneButtonValueViewModel buttonValue : buttonValues) {
            if (buttonValue.getId() == 1) {
                power = buttonValue;
            } else if (buttonValue.getId() == 2) {
                temperature = buttonValue;
            } else if (buttonValue.getId() == 3) {
                fanSpeed = buttonValue;
            } else if (buttonValue.getId() == 4) {
                mode = buttonValue;
            }
        }

        // Without an id 1 value the list is left unchanged.
        if (power == null) {
            return;
        }
        newButtonValues.add(power);

        if ("turnOn".equals(power.getAction())) {
            // With no mode, or a mode outside 1 to 4, temperature (id 2) and fan speed (id 3) are
            // each kept when their value is not -1.
            if (mode == null || mode.getValue() < 1 || mode.getValue() > 4) {
                if (temperature != null && temperature.getValue() != -1) {
                    newButtonValues.add(temperature);
                }

                if (fanSpeed != null && fanSpeed.getValue() != -1) {
                    newButtonValues.add(fanSpeed);
                }
            } else {
                newButtonValues.add(mode);

                // Mode 3 keeps fan speed only, and only in 1 to 4. Modes 1 and 2 keep temperature
                // 16 to 32 (0x10 to 0x20) and fan speed 1 to 3. Mode 4 keeps just power and mode.
                // For example, mode 1 with temperature 24 and fan speed 4 gives [power, mode,
                // temperature].
                if (mode.getValue() == 3) {
                    if (fanSpeed != null && fanSpeed.getValue() >= 1 && fanSpeed.getValue() <= 4) {
                        newButtonValues.add(fanSpeed);
                    }
                } else {
                    if (mode.getValue() == 1 || mode.getValue() == 2) {
                        if (temperature != null && temperature.getValue() >= 0x10 && temperature.getValue() <= 0x20) {
                            newButtonValues.add(temperature);
                        }

                        if (fanSpeed != null && fanSpeed.getValue() >= 1 && fanSpeed.getValue() <= 3) {
                            newButtonValues.add(fanSpeed);
                        }
                    }
                }
            }
        }

        // Power always comes first, then mode when kept, then temperature, then fan speed.
        buttonValues.clear();
        buttonValues.addAll(newButtonValues);
    }
}
