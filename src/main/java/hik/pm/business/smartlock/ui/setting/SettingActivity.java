/*
 * Shows and edits the settings of one smart lock, which is picked by the box serial and lock
 * serial in the launching intent's extras. onCreate reads the extras, binds the views, wires the
 * click handlers and creates a SettingPresenter. The presenter loads the settings, first
 * initialising Bluetooth when the lock's ability reports Bluetooth config support. It then calls
 * back through the ISettingView methods here to fill in the name, version, linked camera, silent
 * period, volume, sensitivity and Bluetooth status. Sub-screens are opened with request codes 3,
 * 5, 7 and REQUEST_TYPE, and onActivityResult reloads the silent period or stores the volume or
 * sensitivity level they return. Changes to the silent switch reach the presenter through
 * silentSwitchListener, which is detached whenever the code sets the switch itself.
 */
package hik.pm.business.smartlock.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import hik.pm.business.smartlock.R;
import hik.pm.business.smartlock.ble.BleManager;
import hik.pm.business.smartlock.ble.blelock.BleLockConfigNetBoxManager;
import hik.pm.business.smartlock.common.SmartLockType;
import hik.pm.business.smartlock.presenter.smartlock.ISettingContract;
import hik.pm.business.smartlock.presenter.smartlock.SettingPresenter;
import hik.pm.business.smartlock.ui.BaseActivity;
import hik.pm.business.smartlock.ui.add.BluetoothLockAddStepOpenActivity;
import hik.pm.business.smartlock.ui.add.BluetoothLockConfigNetworkActivity;
import hik.pm.business.smartlock.ui.associateipc.LinkedCameraActivity;
import hik.pm.business.smartlock.ui.sensor.SmartSensorListActivity;
import hik.pm.service.coredata.smartlock.entity.MonitorDeviceInfo;
import hik.pm.service.coredata.smartlock.entity.SilentInfo;
import hik.pm.service.coredata.smartlock.entity.SmartLockAbility;
import hik.pm.service.coredata.smartlock.entity.SmartLockDevice;
import hik.pm.service.coredata.smartlock.store.NetBoxDeviceStore;
import hik.pm.service.ezviz.device.model.DeviceModel;
import hik.pm.tool.statusbar.StatusBarUtil;
import hik.pm.widget.CommonPopupWindow;
import hik.pm.widget.iosswitch.IOSSwitch;
import hik.pm.widget.sweetdialog.SweetDialog;
import hik.pm.widget.sweetdialog.preset.WarningSweetDialog;
import hik.pm.widget.sweettoast.SweetToast;
import hik.pm.widget.sweettoast.preset.ErrorSweetToast;
import hik.pm.widget.sweettoast.preset.SuccessSweetToast;
import hik.pm.widget.tableitemview.TableItemView;
import hik.pm.widget.titlebar.TitleBar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @Description:  智能锁设置界面
 */

public class SettingActivity extends BaseActivity implements View.OnClickListener, ISettingContract.ISettingView {

    /**
     * Bundle key that tells TypeSelectActivity, and its returned intent, which setting is being
     * chosen; its value is either VOLUME or SENSITIVITY, and INDEX carries the level index.
     */
    private final static String VOLUME_OR_SENSITIVITY = "VOLUME_OR_SENSITIVITY";
    private final static String VOLUME = "VOLUME";
    private final static String SENSITIVITY = "SENSITIVITY";
    private final static String INDEX = "INDEX";
    /**
     * Request code for both TypeSelectActivity launches; onActivityResult acts on it only together
     * with RESULT_OK.
     */
    private final static int REQUEST_TYPE = 14;

    //门锁信号icon
    private ImageView bleConnectStatusImage;
    //监听锁信号按钮
    private IOSSwitch bleOpenSwitch;
    //门锁信号连接状态text
    private TextView bleOpenStatusText;
    //门锁状态view
    private LinearLayout bleOpenLayout;
    //门锁连接按钮
    private Button bleOpenButton;
    //门锁信号连接进度条
    private ProgressBar bleConnectingProgress;
    private TextView deleteButton;
    private ISettingContract.ISettingPresenter presenter;
    private SmartLockType smartLockType;
    private String boxSerial, smartLockSerial;
    private Handler handler = new Handler();
    /**
     * Set to true at the end of onCreate and to false at the very start of onDestroy; isActive
     * returns it.
     */
    private boolean active;
    /**
     * Cached by loadSilentInfo; empty start or end times are filled in there, and openSilentSet
     * reads its week list and times when launching the editor.
     */
    private SilentInfo silentInfo;

    /**
     * Day numbers filled in by initData: 1..7, weekdays 1..5 and weekend 6..7. loadSilentInfo
     * compares the silent week list against them to pick a label.
     */
    private List<Integer> allWeekDays = new ArrayList<>(7);
    private List<Integer> weekdayList = new ArrayList<>(5);
    private List<Integer> weekendList = new ArrayList<>(2);
    /**
     * 24-hour pattern used by isOvernight to parse the silent start and end times.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    private MonitorDeviceInfo monitorDeviceInfo;
    private DeviceModel linkedDevice;

    private TitleBar titleBar;
    private LinearLayout lockNameLayout, silentConfigLayout,
            belongBoxLayout, linkedCameraLayout, linkedDetectorLayout, bleOpenConfigLayout;
    private View linkMarginView, linkDividerView, remindTopDivider,
            volumeDivider, remindBottomDivider;
    private TextView lockNameText, belongBoxNameText, linkedCameraText,
            lockVersionText, muteTimeText, muteWeekText;
    private TableItemView deviceSerialItem, deviceTypeItem, remindItem,
            volumeItem, reconfigNetworkItem, schoolItem, sensitivityItem;
    private SwitchCompat enableSwitch;
    private LinearLayout muteSetLayout;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Current level indices, sent as INDEX to TypeSelectActivity and updated by setVolumeLevel,
     * setSensitivityLevel or a returned result.
     */
    private int volumeIndex, sensitivityIndex;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_sl_smartlocksetting_activity);
        // Order matters here: initData sets the serials that initPresenter passes to the
        // presenter, and initViews binds the views that initListeners attaches to.
        initData();
        initViews();
        initListeners();
        initPresenter();
        active = true;
    }

    /**
     * Without extras the serials and type stay null and every later presenter call receives nulls.
     * The loops fill the day lists, so allWeekDays becomes [1..7], weekdayList [1..5] and
     * weekendList [6, 7].
     */
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            boxSerial = bundle.getString("BOX_SERIAL");
            smartLockSerial = bundle.getString("SMARTLOCK_SERIAL");
            smartLockType = (SmartLockType) bundle.getSerializable("SMART_LOCK_TYPE");
        }
        for (int i = 1; i < 8; i++) {
            allWeekDays.add(i);
        }
        for (int i = 1; i < 6; i++) {
            weekdayList.add(i);
        }
        for (int i = 6; i < 8; i++) {
            weekendList.add(i);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and on every return to the foreground, so the version is requested
        // again after each sub-screen closes.
        presenter.showDeviceVersion(boxSerial, smartLockSerial);
    }

    @Override
    protected void onDestroy() {
        // Cleared before the presenter is touched so that any callback during teardown sees
        // isActive return false.
        active = false;
        if (null != presenter) {
            presenter.start();
            presenter.releaseBleLock();
        }
        super.onDestroy();
    }

    private void initViews() {
        StatusBarUtil.setLightMode(this);
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitleRes(R.string.business_sl_kSetting);
        titleBar.setTitleTextColor(android.R.color.black);
        titleBar.setLeftIcon(R.mipmap.back_icon_dark);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setRightVisible(false);
        titleBar.setTitleBarBackground(android.R.color.white);


        lockNameLayout = (LinearLayout) findViewById(R.id.locknamell);
        lockNameText = (TextView) findViewById(R.id.lockname_tv);
        belongBoxLayout = (LinearLayout) findViewById(R.id.belongboxll);
        belongBoxNameText = (TextView) findViewById(R.id.belongboxname);

        linkMarginView = findViewById(R.id.link_margin);
        linkedCameraLayout = (LinearLayout) findViewById(R.id.linkedcamerall);
        linkedCameraText = (TextView) findViewById(R.id.linkedcameratv);
        linkDividerView = findViewById(R.id.link_divider);
        linkedDetectorLayout = (LinearLayout) findViewById(R.id.linked_detector_ll);

        silentConfigLayout = (LinearLayout) findViewById(R.id.smart_lock_silent_config_ll);
        muteSetLayout = (LinearLayout) findViewById(R.id.mutesetll);
        enableSwitch = (SwitchCompat) findViewById(R.id.enable_btn);
        muteTimeText = (TextView) findViewById(R.id.mutesettimetv);
        muteWeekText = (TextView) findViewById(R.id.mutesetweektv);

        deleteButton = (TextView) findViewById(R.id.delete_btn);

        bleOpenConfigLayout = (LinearLayout) findViewById(R.id.smart_lock_bleopen_config_ll);
        bleOpenLayout = (LinearLayout) findViewById(R.id.ble_open_ll);
        bleOpenSwitch = (IOSSwitch) findViewById(R.id.bleopen_enable_btn);
        bleConnectingProgress = (ProgressBar) findViewById(R.id.ble_connecting_pb);
        bleConnectStatusImage = (ImageView) findViewById(R.id.ble_connect_status_iv);
        bleOpenStatusText = (TextView) findViewById(R.id.ble_open_status_tv);
        bleOpenButton = (Button) findViewById(R.id.ble_open_btn);
        remindItem = (TableItemView) findViewById(R.id.remind_tiv);
        volumeItem = (TableItemView) findViewById(R.id.volume_tiv);
        sensitivityItem = (TableItemView) findViewById(R.id.sensitivity_tiv);

        lockVersionText = (TextView) findViewById(R.id.lockversion_tv);

        schoolItem = (TableItemView) findViewById(R.id.school_tiv);
        remindTopDivider = findViewById(R.id.view);
        volumeDivider = findViewById(R.id.view2);
        remindBottomDivider = findViewById(R.id.view3);
        reconfigNetworkItem = (TableItemView) findViewById(R.id.reconfiguration_network_tiv);
        deviceSerialItem = (TableItemView) findViewById(R.id.device_serial_ll);
        // The serial and type rows only show text from showOnlineLockInfo or showOfflineLockInfo,
        // so they are made not clickable.
        deviceSerialItem.setClickable(false);
        deviceTypeItem = (TableItemView) findViewById(R.id.device_typeno_ll);
        deviceTypeItem.setClickable(false);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_view);
        refreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white); // 设置背景颜色
        refreshLayout.setColorSchemeResources(R.color.colorAccent, // 颜色
                R.color.colorPrimary, R.color.colorPrimaryDark);
        // Scales the spinner and places it between 20 and 150 pixels from the top.
        refreshLayout.setProgressViewOffset(true, 20, 150); // 修改位置
        // A pull reloads all settings; the spinner stays up until the presenter calls
        // stopRefreshing or setRefreshing(false).
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.loadSettings(boxSerial, smartLockSerial);
            }
        });
    }


    /**
     * The activity is registered as listener for each row; for the five table items it is set
     * first and then the anonymous listeners below are set on the same items, and those do the
     * same work as the matching branches in onClick.
     */
    private void initListeners() {
        lockNameLayout.setOnClickListener(this);
        belongBoxLayout.setOnClickListener(this);
        linkedCameraLayout.setOnClickListener(this);
        linkedDetectorLayout.setOnClickListener(this);
        silentConfigLayout.setOnClickListener(this);
        muteSetLayout.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        bleOpenButton.setOnClickListener(this);
        remindItem.setItemClickListener(this);
        volumeItem.setItemClickListener(this);
        schoolItem.setItemClickListener(this);
        sensitivityItem.setItemClickListener(this);
        reconfigNetworkItem.setItemClickListener(this);
        remindItem.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SettingActivity.this, WarningToneActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("BOX_SERIAL", boxSerial);
                bundle.putString("SMARTLOCK_SERIAL", smartLockSerial);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        // Sends the current volumeIndex with kind VOLUME; the chosen index comes back in
        // onActivityResult under REQUEST_TYPE.
        volumeItem.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SettingActivity.this, TypeSelectActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("BOX_SERIAL", boxSerial);
                bundle.putString("SMARTLOCK_SERIAL", smartLockSerial);
                bundle.putInt(INDEX, volumeIndex);
                bundle.putString(VOLUME_OR_SENSITIVITY, VOLUME);
                intent.putExtras(bundle);
                startActivityForResult(intent, REQUEST_TYPE);
            }
        });

        schoolItem.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openSchoolSetting();
            }
        });

        // Same flow as volume but with sensitivityIndex and kind SENSITIVITY.
        sensitivityItem.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SettingActivity.this, TypeSelectActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("BOX_SERIAL", boxSerial);
                bundle.putString("SMARTLOCK_SERIAL", smartLockSerial);
                bundle.putInt(INDEX, sensitivityIndex);
                bundle.putString(VOLUME_OR_SENSITIVITY, SENSITIVITY);
                intent.putExtras(bundle);
                startActivityForResult(intent, REQUEST_TYPE);
            }
        });
        reconfigNetworkItem.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The box serial is stored in the BleLockConfigNetBoxManager singleton before the
                // network-config screen opens, because only a type flag is passed in the intent.
                BleLockConfigNetBoxManager.getInstance().setBoxSerial(boxSerial);
                Intent intent = new Intent(SettingActivity.this, BluetoothLockConfigNetworkActivity.class);
                intent.putExtra("CONFIG_NETWORK_TYPE", "NOT_CONFIG_NETWORK");
                startActivity(intent);
            }
        });
    }

    /**
     * Creates the presenter, calls execute with both serials, then looks the lock up in
     * NetBoxDeviceStore. If its ability reports getIsSupportBluetoothCfg() == 1, settings load
     * only after Bluetooth initialises, and if initialisation fails nothing is loaded and no
     * spinner appears. Otherwise the spinner starts and settings load at once.
     */
    private void initPresenter() {
        presenter = new SettingPresenter(this);
        presenter.execute(boxSerial, smartLockSerial);
        SmartLockDevice smartLock = NetBoxDeviceStore.getInstance().getSmartLockBySerial(boxSerial, smartLockSerial);
        // A lock missing from the store, or one with no ability object, takes the direct-load
        // branch.
        SmartLockAbility smartLockAbility = smartLock == null ? null : smartLock.getSmartLockAbility();
        if (smartLockAbility != null && smartLockAbility.getIsSupportBluetoothCfg() == 1) {
            presenter.initBleLock(new BleManager.OnInitializeListener() {
                @Override
                public void onInitialized() {
                    setRefreshing(true);
                    SettingActivity.this.presenter.loadSettings(SettingActivity.this.boxSerial, SettingActivity.this.smartLockSerial);
                }

                @Override
                public void onInitializeFailed() {

                }
            });
        } else {
            setRefreshing(true);
            presenter.loadSettings(boxSerial, smartLockSerial);
        }
    }

    private void openSchoolSetting() {
        presenter.setSchoolTime(boxSerial, smartLockSerial);
    }

    /**
     * Only acts when the lock is in the store. With no monitor device info the camera row shows
     * the empty-value string. Otherwise the linked serial is handed to the presenter, whose result
     * arrives in showLinkedDevice.
     */
    private void loadDeviceInfo() {
        SmartLockDevice smartLock = NetBoxDeviceStore.getInstance().getSmartLockBySerial(boxSerial, smartLockSerial);
        if (smartLock != null) {
            monitorDeviceInfo = smartLock.getMonitorDeviceInfo();
            if (monitorDeviceInfo == null) {
                linkedCameraText.setText(R.string.business_sl_kNull);
            } else {
                String linkedDeviceSerial = monitorDeviceInfo.getDeviceSerial();
                presenter.loadDeviceModel(linkedDeviceSerial);
            }
        }
    }

    /**
     * Dispatches by the identity of the clicked view; a view not listed here does nothing.
     */
    @Override
    public void onClick(View view) {
        if (view == lockNameLayout) {
            openSetName();
        } else if (view == belongBoxLayout) {
            openBelongBox();
        } else if (view == linkedCameraLayout) {
            openLinkedCamera();
        } else if (view == linkedDetectorLayout) {
            openSensorList();
        } else if (view == silentConfigLayout) {
            // Tapping the row inverts the switch; once loadSilentInfo has attached
            // silentSwitchListener, this change is sent on to the presenter through updateEnable.
            enableSwitch.setChecked(!enableSwitch.isChecked());
        } else if (view == muteSetLayout) {
            openSilentSet();
        } else if (view == deleteButton) {
            deleteSmartLock();
        } else if (view == remindItem) {
            Intent intent = new Intent(SettingActivity.this, WarningToneActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("BOX_SERIAL", boxSerial);
            bundle.putString("SMARTLOCK_SERIAL", smartLockSerial);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (view == volumeItem) {
            Intent intent = new Intent(SettingActivity.this, TypeSelectActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("BOX_SERIAL", boxSerial);
            bundle.putString("SMARTLOCK_SERIAL", smartLockSerial);
            bundle.putInt(INDEX, volumeIndex);
            bundle.putString(VOLUME_OR_SENSITIVITY, VOLUME);
            intent.putExtras(bundle);
            startActivityForResult(intent, REQUEST_TYPE);
        } else if (view == schoolItem) {
            openSchoolSetting();
        } else if (view == sensitivityItem) {
            Intent intent = new Intent(SettingActivity.this, TypeSelectActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("BOX_SERIAL", boxSerial);
            bundle.putString("SMARTLOCK_SERIAL", smartLockSerial);
            bundle.putInt(INDEX, sensitivityIndex);
            bundle.putString(VOLUME_OR_SENSITIVITY, SENSITIVITY);
            intent.putExtras(bundle);
            startActivityForResult(intent, REQUEST_TYPE);
        } else if (view == reconfigNetworkItem) {
            BleLockConfigNetBoxManager.getInstance().setBoxSerial(boxSerial);
            Intent intent = new Intent(SettingActivity.this, BluetoothLockConfigNetworkActivity.class);
            intent.putExtra("CONFIG_NETWORK_TYPE", "NOT_CONFIG_NETWORK");
            startActivity(intent);
        } else if (view == bleOpenButton) {
            // The button's action is chosen by its current text: showBleConnected sets the
            // open-door text, which unlocks, and showOpenBluetoothDialog sets the rematch text,
            // which starts the rematch flow. Any other text does nothing.
            if (bleOpenButton.getText().toString().equals(getString(R.string.business_sl_kOpen_door))) {
                presenter.unlock();
            } else if (bleOpenButton.getText().toString().equals(getString(R.string.business_sl_kBle_connect_rematch))) {
                openBleRematch();
            }
        }
    }

    /**
     * Opens the Bluetooth add flow with both the rematch and disconnect flags set to true and the
     * lock serial as the lock id.
     */
    private void openBleRematch() {
        Intent intent = new Intent(SettingActivity.this, BluetoothLockAddStepOpenActivity.class);
        intent.putExtra("BLUETOOTH_LOCK_REMATCH", true);
        intent.putExtra("BLUETOOTH_LOCK_DO_DISCONNECT", true);
        intent.putExtra("BLUETOOTH_LOCK_ID", smartLockSerial);
        startActivity(intent);
    }

    /**
     * The presenter deletes only after the user confirms, and the popup is dismissed before that
     * call.
     */
    private void deleteSmartLock() {

        final CommonPopupWindow popup = new CommonPopupWindow(this).setDetailText(R.string.business_sl_kConfirmDelete)
                .setConfirmText(R.string.business_sl_kDelete);
        popup.setOnConfirmListener(new CommonPopupWindow.OnConfirmListener() {
            @Override
            public void onConfirm() {
                popup.dismiss();
                presenter.deleteSmartLock(smartLockType, boxSerial, smartLockSerial);
            }
        });
        popup.show();
    }

    private void openSetName() {
        Intent intent = new Intent(SettingActivity.this, SetSmartLockNameActivity.class);
        intent.putExtra("BOX_SERIAL", boxSerial);
        intent.putExtra("SMARTLOCK_SERIAL", smartLockSerial);
        intent.putExtra("SMART_LOCK_TYPE", smartLockType);
        startActivityForResult(intent, 3);
    }

    private void openBelongBox() {
        Intent intent = new Intent(SettingActivity.this, BelongBoxActivity.class);
        intent.putExtra("BOX_SERIAL", boxSerial);
        // If this screen returns result code 8, onActivityResult sets result 2 on this activity
        // and finishes it.
        startActivityForResult(intent, 7);
    }

    private void openLinkedCamera() {
        Intent intent = new Intent(SettingActivity.this, LinkedCameraActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("BOX_SERIAL", boxSerial);
        bundle.putString("SMARTLOCK_SERIAL", smartLockSerial);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void openSensorList() {
        Intent intent = new Intent(SettingActivity.this, SmartSensorListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("BOX_SERIAL", boxSerial);
        bundle.putString("SMARTLOCK_SERIAL", smartLockSerial);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Request code 5: onActivityResult reloads the silent info for this code whatever result the
     * editor returns.
     */
    private void openSilentSet() {
        Intent intent = new Intent(SettingActivity.this, SilentSetActivity.class);
        Bundle bundle = new Bundle();
        bundle.putIntegerArrayList("WEEK_LIST", silentInfo.getWeekListWithClone());
        bundle.putString("START_TIME", silentInfo.getStartTime());
        bundle.putString("END_TIME", silentInfo.getEndTime());
        bundle.putString("BOX_SERIAL", boxSerial);
        bundle.putString("SMARTLOCK_SERIAL", smartLockSerial);
        intent.putExtras(bundle);
        startActivityForResult(intent, 5);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The box screen's result 8 finishes this screen with result 2; execution then carries on
        // into the checks below, none of which match code 7.
        if (requestCode == 7 && resultCode == 8) {
            setResult(2);
            finish();
        }
        if (requestCode == 5) {
            loadSilentInfo();
        } else if (requestCode == REQUEST_TYPE && resultCode == RESULT_OK) {
            // A RESULT_OK with no data intent is ignored, so neither level changes.
            if (data == null) {
                return;
            }
            String type = data.getStringExtra(VOLUME_OR_SENSITIVITY);
            if (VOLUME.equals(type)) {
                // A missing INDEX extra falls back to 0, which setVolumeLevel shows as high.
                volumeIndex = data.getIntExtra(INDEX, 0);
                setVolumeLevel(volumeIndex);
            } else if (SENSITIVITY.equals(type)) {
                sensitivityIndex = data.getIntExtra(INDEX, 0);
                setSensitivityLevel(sensitivityIndex);
            }
        }

    }

    @Override
    public String resolveString(int id) {
        return getString(id);
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        refreshLayout.setRefreshing(refreshing);
    }

    @Override
    public void stopRefreshing() {
        refreshLayout.setRefreshing(false);
    }

    /**
     * Shows the base class loading indicator with the given text; hideProgress dismisses it.
     */
    @Override
    public void showMessage3(String content) {
        super.showLoading4(content);
    }

    @Override
    public void refreshDeviceInfo() {
        loadDeviceInfo();
    }

    @Override
    public void refreshSilentInfo() {
        loadSilentInfo();
    }

    @Override
    public void showSchoolSuccess() {
        new SuccessSweetToast(SettingActivity.this)
                .setTitle(getString(R.string.business_sl_kSchoolSuccess))
                .enableDefaultTimeout()
                .show();
    }

    @Override
    public void hideProgress() {
        super.dismissLoading();
    }

    /**
     * The toast shows first; one second later the runnable on the field handler dismisses it if it
     * is still showing, sets result 2 and finishes.
     */
    @Override
    public void showSuccessAndFinish(String content) {
        final SweetToast sweetToast = new SuccessSweetToast(SettingActivity.this)
                .setTitle(content)
                .enableDefaultTimeout();
        sweetToast.show();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (sweetToast != null && sweetToast.isShowing()) {
                    sweetToast.dismiss();
                }
                setResultOk();
                finish();
            }
        }, 1000);
    }

    /**
     * Result code 2 with an empty intent, the same code the box-result path in onActivityResult
     * sets.
     */
    private void setResultOk() {
        Intent data = new Intent();
        setResult(2, data);
    }

    @Override
    public void showWarningDialog(String message) {
        // Confirming the warning also closes this screen with result 2, the same as after a
        // success.
        new WarningSweetDialog(SettingActivity.this)
                .setDetailsText(message)
                .setRightButton(getString(R.string.business_sl_kConfirm), true, new SweetDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetDialog sweetDialog) {
                        sweetDialog.dismiss();
                        setResultOk();
                        finish();
                    }
                })
                .show();
    }

    /**
     * After a one-second delay it dismisses the loading view, shows the error toast and inverts
     * the silent switch without calling the presenter again.
     */
    @Override
    public void showDelayedError(final String msg) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideProgress();
                showMessage(msg);
                resetSilentSwitch();
            }
        }, 1000);
    }

    @Override
    public void onSilentInfoUpdated() {
        loadSilentInfo();
    }

    @Override
    public void showLinkedDevice(DeviceModel linkedDevice) {
        // loadDeviceInfo assigns monitorDeviceInfo before it asks for the model, so the name is
        // written back into that object here.
        this.linkedDevice = linkedDevice;
        if (linkedDevice == null) {
            //如果不为空，但是调用云平台接口返回空,则表明该关联设备已删除
            linkedCameraText.setText(getString(R.string.business_sl_kAssociatedDeviceDeleted));
        } else {
            linkedCameraText.setText(linkedDevice.getName());
            monitorDeviceInfo.setLinkedDeviceName(linkedDevice.getName());
        }
    }

    /**
     * Online layout: the box name and camera rows are always shown, the detector row and its
     * divider follow presenter.isNetBoxEnabled(), and the reconfig and school rows follow
     * isSupportBleConfigNetwork. It ends by loading the linked-camera info.
     */
    @Override
    public void showOnlineLockInfo(boolean isSupportBleConfigNetwork, String netBoxName,
                                   String smartLockName, String smartLockVersion, String netBoxVersion, String serialStr, String type) {
        deviceSerialItem.setSubText(serialStr);
        deviceTypeItem.setSubText(type);
        //展示设备所属Box
        belongBoxLayout.setVisibility(View.VISIBLE);
        belongBoxNameText.setText(netBoxName);
        //展示关联设备
        linkMarginView.setVisibility(View.VISIBLE);
        linkedCameraLayout.setVisibility(View.VISIBLE);
        if (presenter.isNetBoxEnabled()) {
            linkedDetectorLayout.setVisibility(View.VISIBLE);
            linkDividerView.setVisibility(View.VISIBLE);
        } else {
            linkedDetectorLayout.setVisibility(View.GONE);
            linkDividerView.setVisibility(View.GONE);
        }

        lockNameText.setText(smartLockName);
        lockVersionText.setText(smartLockVersion);
        lockVersionText.setClickable(false);
        lockVersionText.setEnabled(false);
        if (isSupportBleConfigNetwork) {
            reconfigNetworkItem.setVisibility(View.VISIBLE);
            schoolItem.setVisibility(View.VISIBLE);
        } else {
            reconfigNetworkItem.setVisibility(View.GONE);
            schoolItem.setVisibility(View.GONE);
        }
        //此处尝试加载设备的关联摄像头信息
        loadDeviceInfo();
    }

    /**
     * Offline layout: the box and camera rows are hidden, the margin view follows isNetBoxEnabled
     * here (the online path always shows it), and reconfig is always hidden. The school row
     * follows isSupportBle.
     */
    @Override
    public void showOfflineLockInfo(String smartLockName, String serialStr, String type, String smartLockVersion, boolean isSupportBle) {
        deviceSerialItem.setSubText(serialStr);
        deviceTypeItem.setSubText(type);
        belongBoxLayout.setVisibility(View.GONE);
        linkedCameraLayout.setVisibility(View.GONE);
        if (presenter.isNetBoxEnabled()) {
            linkedDetectorLayout.setVisibility(View.VISIBLE);
            linkMarginView.setVisibility(View.VISIBLE);
            linkDividerView.setVisibility(View.VISIBLE);
        } else {
            linkedDetectorLayout.setVisibility(View.GONE);
            linkMarginView.setVisibility(View.GONE);
            linkDividerView.setVisibility(View.GONE);
        }

        lockNameText.setText(smartLockName);
        lockVersionText.setText(smartLockVersion);
        lockVersionText.setClickable(false);
        lockVersionText.setEnabled(false);
        reconfigNetworkItem.setVisibility(View.GONE);
        if (isSupportBle) {
            schoolItem.setVisibility(View.VISIBLE);
        } else {
            schoolItem.setVisibility(View.GONE);
        }
    }

    @Override
    public void setSchoolVisible(boolean visible) {
        if (visible) {
            schoolItem.setVisibility(View.VISIBLE);
        } else {
            schoolItem.setVisibility(View.GONE);
        }
    }

    /**
     * Sends each switch change the user makes to the presenter; it is detached and reattached
     * around every change the code makes itself.
     */
    private CompoundButton.OnCheckedChangeListener silentSwitchListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
            updateEnable(checked);
        }
    };

    // Flips the switch back without triggering the listener
    private void resetSilentSwitch() {
        enableSwitch.setOnCheckedChangeListener(null);
        if (enableSwitch.isChecked()) {
            enableSwitch.setChecked(false);
        } else {
            enableSwitch.setChecked(true);
        }
        // Reattached so that the next change the user makes reaches the presenter again.
        enableSwitch.setOnCheckedChangeListener(silentSwitchListener);

    }

    //加载静音时间段的信息
    private void loadSilentInfo() {
        // If the lock is not in the store, the method returns and leaves the previous display and
        // cached silentInfo untouched.
        SmartLockDevice smartLock = NetBoxDeviceStore.getInstance().getSmartLockBySerial(boxSerial, smartLockSerial);
        if (smartLock == null) {
            return;
        }
        silentInfo = smartLock.getSilentInfo();
        enableSwitch.setVisibility(View.VISIBLE);
        // A null or disabled silent info hides the time row and turns the switch off.
        if (silentInfo != null && silentInfo.isEnable()) {
            StringBuilder stringBuilder = new StringBuilder();
            StringBuilder builder = new StringBuilder();
            List<Integer> weekList = silentInfo.getWeekListWithClone();
            // Labels by day set: [1..7] gives everyday; this check has no size test, so any list
            // holding 1 to 7 matches. Exactly [1..5] gives weekday and exactly [6, 7] gives
            // weekend. Something like [1, 3] falls through to formatWeekDays and gives the Monday
            // and Wednesday names.
            if (weekList.containsAll(allWeekDays)) {
                builder.append(getString(R.string.business_sl_kEveryday));
            } else if (weekList.containsAll(weekdayList) && weekList.size() == weekdayList.size()) {
                builder.append(getString(R.string.business_sl_kWeekday));
            } else if (weekList.containsAll(weekendList) && weekList.size() == weekendList.size()) {
                builder.append(getString(R.string.business_sl_kWeekend));
            } else {
                builder.append(formatWeekDays(weekList));
            }
            // Empty times are replaced with 00:00 and 23:59 and written back into the cached
            // silentInfo, so openSilentSet sends these values too.
            if (TextUtils.isEmpty(silentInfo.getStartTime())) {
                silentInfo.setStartTime("00:00");
            }
            if (TextUtils.isEmpty(silentInfo.getEndTime())) {
                silentInfo.setEndTime("23:59");
            }
            // Example: 22:00 to 06:00 parses with the start later than the end, so the text
            // becomes "22:00-06:00" plus the next-day label in brackets; 08:00 to 12:00 shows
            // without it.
            if (isOvernight(silentInfo)) {
                stringBuilder.append(silentInfo.getStartTime());
                stringBuilder.append("-");
                stringBuilder.append(silentInfo.getEndTime());
                stringBuilder.append("(");
                stringBuilder.append(getString(R.string.business_sl_kNextDay));
                stringBuilder.append(")");
            } else {
                stringBuilder.append(silentInfo.getStartTime());
                stringBuilder.append("-");
                stringBuilder.append(silentInfo.getEndTime());
            }
            muteTimeText.setText(stringBuilder.toString());
            muteWeekText.setText(builder.toString());
            muteSetLayout.setVisibility(View.VISIBLE);
            // Detached while the stored state is applied, so that loading does not send a
            // setSilentEnabled call back to the presenter.
            enableSwitch.setOnCheckedChangeListener(null);
            enableSwitch.setChecked(silentInfo.isEnable());
            enableSwitch.setOnCheckedChangeListener(silentSwitchListener);
        } else {
            muteSetLayout.setVisibility(View.GONE);
            enableSwitch.setOnCheckedChangeListener(null);
            enableSwitch.setChecked(false);
            enableSwitch.setOnCheckedChangeListener(silentSwitchListener);
        }
    }

    /**
     * Both times parse onto the same base date, so comparing milliseconds compares times of day.
     * Equal times, or any parse failure (which is printed), return false.
     */
    private boolean isOvernight(SilentInfo silentInfo) {
        try {
            Date startTime = timeFormat.parse(silentInfo.getStartTime());
            Date endTime = timeFormat.parse(silentInfo.getEndTime());
            if (startTime.getTime() > endTime.getTime()) {
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Walks days 1..7 in order, so the output is sorted whatever order the list has. Each name
     * ends with a space, and the final deleteCharAt removes the last one. The empty-list return
     * keeps deleteCharAt from being called on an empty builder.
     */
    private StringBuilder formatWeekDays(List<Integer> weekList) {
        StringBuilder stringBuilder = new StringBuilder();
        if (weekList.isEmpty()) {
            return stringBuilder;
        }
        for (int i = 1; i < 8; i++) {
            if (weekList.contains(i)) {
                stringBuilder.append(getWeekDayName(i));
            }
        }
        stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        return stringBuilder;
    }

    /**
     * Maps 1 to Monday through 7 to Sunday, each followed by a space; any other value gives a
     * single space.
     */
    private String getWeekDayName(int i) {
        switch (i) {
            case 1:
                return getString(R.string.business_sl_kMonday) + " ";
            case 2:
                return getString(R.string.business_sl_kTuesday) + " ";
            case 3:
                return getString(R.string.business_sl_kWednesday) + " ";
            case 4:
                return getString(R.string.business_sl_kThursday) + " ";
            case 5:
                return getString(R.string.business_sl_kFriday) + " ";
            case 6:
                return getString(R.string.business_sl_kSaturday) + " ";
            case 7:
                return getString(R.string.business_sl_kSunday) + " ";
            default:
                return " ";
        }
    }


    @Override
    public boolean isActive() {
        return active;
    }

    @Override
    public void showMessage(final String msg) {
        new ErrorSweetToast(SettingActivity.this)
                .setCancelableOnTouchOutside(true)
                .setTitle(msg)
                .enableDefaultTimeout()
                .show();
    }

    /**
     * Left empty; the presenter is created directly in initPresenter.
     */
    @Override
    public void setPresenter(ISettingContract.ISettingPresenter presenter) {

    }

    @Override
    public void openBleAddStep() {
        Intent intent = new Intent(SettingActivity.this, BluetoothLockAddStepOpenActivity.class);
        intent.putExtra("BLUETOOTH_LOCK_ID", smartLockSerial);
        startActivity(intent);
    }

    //显示锁信号连接成功View
    @Override
    public void showBleConnected() {
        // Hides the spinner, shows the success icon and sets the button to the open-door text that
        // onClick maps to presenter.unlock().
        bleConnectingProgress.setVisibility(View.GONE);
        bleConnectStatusImage.setImageResource(R.mipmap.business_sl_list_success_bg);
        bleConnectStatusImage.setVisibility(View.VISIBLE);
        bleOpenStatusText.setText(R.string.business_sl_kBle_connect_success);
        bleOpenButton.setVisibility(View.VISIBLE);
        bleOpenButton.setText(R.string.business_sl_kOpen_door);
    }

    //显示锁信号开启失败的View
    @Override
    public void showBleConnectFailed() {
        // The button is hidden, so onClick cannot act on the Bluetooth button in this state.
        bleConnectingProgress.setVisibility(View.GONE);
        bleConnectStatusImage.setImageResource(R.mipmap.business_sl_list_fail_bg);
        bleConnectStatusImage.setVisibility(View.VISIBLE);
        bleOpenStatusText.setText(R.string.business_sl_kBle_connect_fail);
        bleOpenButton.setVisibility(View.GONE);
    }

    @Override
    public void showOpenBluetoothDialog() {
        // No dialog is shown: it sets the failure icon and the authentication-failed text, and
        // puts the rematch text on the button, which onClick maps to openBleRematch.
        bleConnectingProgress.setVisibility(View.GONE);
        bleConnectStatusImage.setImageResource(R.mipmap.business_sl_list_fail_bg);
        bleConnectStatusImage.setVisibility(View.VISIBLE);
        bleOpenStatusText.setText(R.string.business_sl_kBle_connect_authenticate_fail);
        bleOpenButton.setVisibility(View.VISIBLE);
        bleOpenButton.setText(R.string.business_sl_kBle_connect_rematch);
    }

    @Override
    public void showOpenDoorSuccess() {
        new SuccessSweetToast(this)
                .setCancelableOnTouchOutside(true)
                .setTitleRes(R.string.business_sl_kBle_opendoor_success)
                .enableDefaultTimeout()
                .show();
    }

    @Override
    public void showOpenDoorFailed() {
        new ErrorSweetToast(this)
                .setCancelableOnTouchOutside(true)
                .setTitleRes(R.string.business_sl_kBle_opendoor_fail)
                .enableDefaultTimeout()
                .show();
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * The flags do not map to rows by name: levelConfig controls volumeItem and its divider,
     * volumeConfig controls remindItem and its two dividers, sensitivityConfig controls
     * sensitivityItem, and netConfig controls the reconfig row.
     */
    @Override
    public void setFeatureVisibility(boolean netConfig, boolean volumeConfig, boolean sensitivityConfig, boolean levelConfig) {
        if (levelConfig) {
            volumeItem.setVisibility(View.VISIBLE);
            volumeDivider.setVisibility(View.VISIBLE);
        } else {
            volumeItem.setVisibility(View.GONE);
            volumeDivider.setVisibility(View.GONE);
        }
        if (volumeConfig) {
            remindItem.setVisibility(View.VISIBLE);
            remindTopDivider.setVisibility(View.VISIBLE);
            remindBottomDivider.setVisibility(View.VISIBLE);
        } else {
            remindItem.setVisibility(View.GONE);
            remindTopDivider.setVisibility(View.GONE);
            remindBottomDivider.setVisibility(View.GONE);
        }
        if (sensitivityConfig) {
            sensitivityItem.setVisibility(View.VISIBLE);
        } else {
            sensitivityItem.setVisibility(View.GONE);
        }
        if (netConfig) {
            reconfigNetworkItem.setVisibility(View.VISIBLE);
        } else {
            reconfigNetworkItem.setVisibility(View.GONE);
        }

    }

    /**
     * Stores the index and enables the row. 0 shows high, 1 middle and 2 low; any other value
     * keeps the previous subtext but is still stored and sent on the next launch.
     */
    @Override
    public void setVolumeLevel(int level) {
        volumeIndex = level;
        volumeItem.setEnabled(true);
        volumeItem.setClickable(true);
        volumeItem.setRightVisible(true);
        if (level == 0) {
            volumeItem.setSubText(R.string.business_sl_kHigh);
        } else if (level == 1){
            volumeItem.setSubText(R.string.business_sl_kMiddle);
        } else if (level == 2){
            volumeItem.setSubText(R.string.business_sl_kLow);
        }
    }

    /**
     * Clears the subtext and hides the arrow so the row reads as unavailable; setVolumeLevel turns
     * it back on.
     */
    @Override
    public void disableVolume() {
        volumeItem.setEnabled(false);
        volumeItem.setRightVisible(false);
        volumeItem.setClickable(false);
        volumeItem.setSubText("");
    }

    /**
     * 0 shows high and 1 shows low; other values keep the previous subtext but are still stored.
     */
    @Override
    public void setSensitivityLevel(int level) {
        sensitivityIndex = level;
        sensitivityItem.setRightVisible(true);
        sensitivityItem.setEnabled(true);
        sensitivityItem.setClickable(true);
        if (level == 1) {
            sensitivityItem.setSubText(R.string.business_sl_kLow);
        } else if (level == 0) {
            sensitivityItem.setSubText(R.string.business_sl_kHigh);
        }
    }

    @Override
    public void disableSensitivity() {
        sensitivityItem.setEnabled(false);
        sensitivityItem.setClickable(false);
        sensitivityItem.setRightVisible(false);
        sensitivityItem.setSubText("");
    }

    @Override
    public void enableRemind() {
        remindItem.setEnabled(true);
        remindItem.setClickable(true);
        remindItem.setRightVisible(true);
    }

    @Override
    public void disableRemind() {
        remindItem.setRightVisible(false);
        remindItem.setClickable(false);
        remindItem.setEnabled(false);
    }

    /**
     * Sends the requested silent state to the presenter along with the lock type and both serials.
     */
    private void updateEnable(boolean b) {
        presenter.setSilentEnabled(smartLockType, boxSerial, smartLockSerial, b);
    }

    /**
     * Passes the lock serial of this screen, the given lock id and the requested state to
     * presenter.handleLockStatus.
     */
    private void setBleOpenState(boolean b, String lockId) {
        presenter.handleLockStatus(smartLockSerial, lockId, b);
    }

    /**
     * Sends each switch change through activity.setBleOpenState with the stored serial; both
     * fields have to be assigned before the first callback, because activity is dereferenced in
     * it.
     */
    private class OnBleOpenSwitchChangeListener implements IOSSwitch.OnSwitchStateChangeListener {

        private String serial;
        SettingActivity activity;

        @Override
        public void onSwitchStateChange(boolean isOn) {
            activity.setBleOpenState(isOn, serial);
        }
    }
}
