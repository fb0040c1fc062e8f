/*
 * Shows the detail screen for one smart lock, named by the box serial and lock serial passed in
 * the intent. It is the view side of a presenter pair: onCreate builds a SmartLockDetailPresenter,
 * and the presenter reports back through view callbacks such as updateLockStatus, showOpenDoorLogs
 * and the notifyBluetooth methods. Lock state, battery and signal appear in one of two status
 * rows. The full row has a lock icon; the second row has only battery and signal, and the door
 * status picks between them. Open-door records load page by page into a RecyclerView, and a switch
 * connects or drops bluetooth. The isStartingActivity flag tells onStop whether the screen is
 * leaving for one of this module's own activities.
 */
package hik.pm.business.smartlock.ui.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;

import hik.pm.business.smartlock.R;
import hik.pm.business.smartlock.ble.entity.BleDevice;
import hik.pm.business.smartlock.common.SmartLockType;
import hik.pm.business.smartlock.common.widget.FormatUtil;
import hik.pm.business.smartlock.presenter.smartlock.ISmartLockDetailContract;
import hik.pm.business.smartlock.presenter.smartlock.SmartLockDetailPresenter;
import hik.pm.business.smartlock.ui.BaseActivity;
import hik.pm.business.smartlock.ui.add.BluetoothLockAddStepOpenActivity;
import hik.pm.business.smartlock.ui.associateipc.ConfigLinkedDeviceActivity;
import hik.pm.business.smartlock.ui.password.VisitorNameListActivity;
import hik.pm.business.smartlock.ui.sensor.SmartSensorListActivity;
import hik.pm.business.smartlock.ui.setting.SettingActivity;
import hik.pm.business.smartlock.ui.unlockrecord.OpenSmartLockRecordActivity;
import hik.pm.business.smartlock.ui.userinfo.GetUserInfoListActivity;
import hik.pm.service.coredata.smartlock.entity.MonitorDeviceInfo;
import hik.pm.service.coredata.smartlock.entity.OpenDoorLog;
import hik.pm.service.coredata.smartlock.entity.SmartLockAbility;
import hik.pm.service.coredata.smartlock.entity.SmartLockDevice;
import hik.pm.service.coredata.smartlock.store.NetBoxDeviceStore;
import hik.pm.service.coredata.smartlock.store.OpenDoorLogStore;
import hik.pm.tool.utils.CheckUtil;
import hik.pm.tool.utils.StatusBarUtil;
import hik.pm.widget.iosswitch.IOSSwitch;
import hik.pm.widget.universalloading.MySwipeRefreshLayout;
import hik.pm.widget.sweetdialog.SweetDialog;
import hik.pm.widget.sweetdialog.preset.WarningSweetDialog;
import hik.pm.widget.sweettoast.SweetToast;
import hik.pm.widget.sweettoast.preset.ErrorSweetToast;
import hik.pm.widget.sweettoast.preset.SuccessSweetToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Activity for the lock detail screen. It is also the click listener for the bluetooth switch and
 * the arm switch, and the view the presenter drives.
 */
public class SmartLockDetailActivity extends BaseActivity implements View.OnClickListener,
        ISmartLockDetailContract.ISmartLockDetailView {
    private TextView tvBattery;
    private ImageView ivSignal;
    private TextView tvSignal;
    /**
     * Second status row, with battery and signal only. Exactly one of statusLayout and
     * statusLayout2 is meant to be visible; the other is set INVISIBLE.
     */
    private LinearLayout statusLayout2;
    private ImageView ivBattery2;
    private TextView tvBattery2;
    private ImageView ivSignal2;
    private TextView tvSignal2;
    private ImageView ivDevice;
    private ProgressBar pbLock;
    private ProgressBar pbBattery;
    private ProgressBar pbSignal;
    private ProgressBar pbBattery2;
    private ProgressBar pbSignal2;
    private LinearLayout openLogLayout;
    private ImageView ivArmState;
    private TextView tvArmState;
    private IOSSwitch armStateSwitch;
    private RelativeLayout bluetoothLayout;
    private ImageView ivBluetooth;
    private LinearLayout bluetoothProgressLayout;
    private RelativeLayout armSwitchLayout;
    private TextView tvArm;
    private TextView tvDisarm;
    /**
     * At most one page at a time sits in smartLockTypeLayout. This field is the only page that
     * refreshIpcStatus updates.
     */
    private NetSmartLockPage netSmartLockPage;
    private NetSmartLockNoDetectorPage noDetectorPage;
    private VisualIntercomSmartLockPage visualIntercomPage;
    private LinearLayout smartLockTypeLayout;
    private LinearLayout ipcLayout;
    private ImageView ivIpc;
    private TextView tvIpc;
    /**
     * True while a screen this activity launched is on top. onStop then keeps the bluetooth
     * connection, and onResume clears the flag.
     */
    private boolean isStartingActivity;
    /**
     * Set in onResume and cleared in onPause. Error toasts from showErrorMessage appear only while
     * it is true.
     */
    private boolean isForeground;
    private ImageView ivBack;
    private TextView tvDeviceName;
    private ImageView ivSetting;
    private AppBarLayout appBarLayout;
    private MySwipeRefreshLayout refreshLayout;
    private String lockSerial;
    private String boxSerial;
    private int lockId;
    private SmartLockType lockType;
    /**
     * Reported to the presenter through isActive. It becomes true on the first onResume and false
     * only in onDestroy.
     */
    private boolean active;
    private LinearLayout operationLogLayout;
    /**
     * Downward slide of the device picture, in pixels, computed from 24 dp in initData.
     */
    private int animationOffset;
    private ISmartLockDetailContract.ISmartLockDetailPresenter presenter;
    private OpenDoorRecordAdapter adapter;
    private RecyclerView recyclerView;
    private FrameLayout noRecordLayout;
    private LinearLayout openDoorFailLayout;
    /**
     * Full status row with lock state, battery and signal. The code reads its isShown() to decide
     * which row gets updates.
     */
    private LinearLayout statusLayout;
    private ImageView ivLock;
    private TextView tvLockStatus;
    private ImageView ivBattery;
    /**
     * Holds the last list given to showOpenDoorLogs. It is replaced on each call and emptied in
     * onDestroy.
     */
    private List<OpenDoorLog.OpenDoorInfo> openDoorInfos = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_sl_smartlock_activity_1);
        StatusBarUtil.applyStatusBar(this);
        init();
    }

    /**
     * The order matters. initData must create the presenter before initView calls it, initListener
     * needs the views that initView finds, and the animation needs both ivDevice and
     * animationOffset.
     */
    private void init() {
        initData();
        initView();
        initListener();
        startDeviceAnimation();
    }

    /**
     * Slides the device picture down by animationOffset over 1000 ms. setFillAfter(true) leaves it
     * at the end position instead of jumping back.
     */
    private void startDeviceAnimation() {
        TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, (float) this.animationOffset);
        translateAnimation.setDuration(1000);
        translateAnimation.setFillAfter(true);
        this.ivDevice.startAnimation(translateAnimation);
    }

    /**
     * Connects only when the base activity reports that BLE is supported and bluetooth is on.
     * Otherwise the switch stays as it is.
     */
    private void onBluetoothSwitchClicked() {
        if (isBluetoothLeSupported() && checkBluetoothEnabled()) {
            connectBluetooth();
        }
    }

    /**
     * The extras read here are the same keys that the launched activities below receive back.
     * lockId defaults to 0 when absent. The presenter is created and started here, before any view
     * exists.
     */
    private void initData() {
        this.animationOffset = dpToPx(24);
        Intent intent = getIntent();
        this.lockSerial = intent.getStringExtra("SMARTLOCK_SERIAL");
        this.boxSerial = intent.getStringExtra("BOX_SERIAL");
        this.lockType = (SmartLockType) intent.getSerializableExtra("SMART_LOCK_TYPE");
        this.lockId = intent.getIntExtra("SMARTLOCK_ID", 0);
        this.presenter = new SmartLockDetailPresenter(this, this.boxSerial, this.lockSerial, this.lockType);
        this.presenter.execute(new Object[0]);
    }

    /**
     * Swaps the switch for a spinner and makes it unclickable. If no BLE link exists, it starts a
     * scan for this lock, and the outcome comes back through notifyBluetoothConnected,
     * notifyBluetoothConnectFail or notifyBluetoothNoPermission, each of which restores the
     * switch. If a link already exists, the tap turns it off: the presenter is asked to pause the
     * connection, and the switch shows closed at once.
     */
    private void connectBluetooth() {
        showBluetoothConnecting();
        if (!this.presenter.isBleConnected()) {
            this.presenter.startBleScan(this.lockSerial);
            return;
        }
        this.presenter.setConnectionPaused(true);
        showBluetoothState(false);
    }

    private void initListener() {
        this.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SmartLockDetailActivity.this.finish();
            }
        });
        this.ivSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SmartLockDetailActivity.this.openSetting();
            }
        });
        this.appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Pull-to-refresh only while the app bar is fully expanded
                SmartLockDetailActivity.this.refreshLayout.setEnabled(verticalOffset >= 0);
            }
        });
        // The spinner starts 20 px and comes to rest 150 px from the top, and scales in as it
        // appears.
        this.refreshLayout.setProgressBackgroundColorSchemeResource(R.color.business_sl_white);
        this.refreshLayout.setProgressViewOffset(true, 20, 150);
        this.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                SmartLockDetailActivity.this.refresh();
            }
        });
    }

    /**
     * Opens the bluetooth add flow in rematch mode for this lock, with request code 11. A
     * RESULT_OK return marks the switch as connected in onActivityResult.
     */
    private void rematchBluetoothLock(BleDevice bleDevice) {
        this.isStartingActivity = true;
        Intent intent = new Intent(this, BluetoothLockAddStepOpenActivity.class);
        intent.putExtra("BLUETOOTH_LOCK_DEVICE", bleDevice);
        intent.putExtra("BLUETOOTH_LOCK_REMATCH", true);
        intent.putExtra("BLUETOOTH_LOCK_ID", this.lockSerial);
        intent.putExtra("BOX_SERIAL", this.boxSerial);
        intent.putExtra("SMARTLOCK_ID", this.lockId);
        startActivityForResult(intent, 11);
    }

    /**
     * Request code 1 is handled in onActivityResult, which redraws today's open-door records from
     * the store for non-bluetooth locks.
     */
    private void openSetting() {
        this.isStartingActivity = true;
        Intent intent = new Intent(this, SettingActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("BOX_SERIAL", this.boxSerial);
        bundle.putString("SMARTLOCK_SERIAL", this.lockSerial);
        bundle.putSerializable("SMART_LOCK_TYPE", this.lockType);
        intent.putExtras(bundle);
        startActivityForResult(intent, 1);
    }

    /**
     * onPause always runs before onStop and has already cleared isForeground. So
     * notifyBluetoothConnectFail here only resets the switch and shows no toast.
     */
    @Override
    protected void onStop() {
        SmartLockAbility smartLockAbility = NetBoxDeviceStore.getInstance().getSmartLockBySerial(this.boxSerial, this.lockSerial).getSmartLockAbility();
        // Leaving the screen (not for one of our own activities) drops the bluetooth connection
        if (smartLockAbility != null && smartLockAbility.getIsSupportBluetoothCfg() == 1 && !this.isStartingActivity) {
            this.presenter.setConnectionPaused(false);
            notifyBluetoothConnectFail();
        }
        super.onStop();
    }

    /**
     * Clears isStartingActivity so that a later onStop again drops bluetooth. It re-reads the lock
     * name and IPC status, so values changed while another screen was on top are shown.
     */
    @Override
    public void onResume() {
        super.onResume();
        this.isStartingActivity = false;
        this.tvDeviceName.setText(this.presenter.getLockName());
        refreshIpcStatus();
        this.active = true;
        this.isForeground = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.isForeground = false;
    }

    @Override
    public boolean isActive() {
        return this.active;
    }

    /**
     * Finds every view and wires the record list. It picks the initial status row and device
     * picture, then starts the first full refresh with the spinner showing.
     */
    private void initView() {
        this.operationLogLayout = (LinearLayout) findViewById(R.id.operationlog_item_layout);
        this.operationLogLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SmartLockDetailActivity.this.startOpenRecordActivity();
            }
        });
        this.ipcLayout = (LinearLayout) findViewById(R.id.layout_ipc);
        this.ivIpc = (ImageView) findViewById(R.id.iv_ipc);
        this.tvIpc = (TextView) findViewById(R.id.tv_ipc);
        this.pbLock = (ProgressBar) findViewById(R.id.progressbar1);
        this.pbBattery = (ProgressBar) findViewById(R.id.progressbar2);
        this.pbSignal = (ProgressBar) findViewById(R.id.progressbar3);
        this.pbBattery2 = (ProgressBar) findViewById(R.id.progressbar2_battery);
        this.pbSignal2 = (ProgressBar) findViewById(R.id.progressbar2_signal);
        this.ivDevice = (ImageView) findViewById(R.id.deviceIv);
        this.statusLayout = (LinearLayout) findViewById(R.id.smartlock_status_llayout);
        this.ivLock = (ImageView) findViewById(R.id.lock_icon);
        this.tvLockStatus = (TextView) findViewById(R.id.tv_lock_status);
        this.ivBattery = (ImageView) findViewById(R.id.battery_icon);
        this.tvBattery = (TextView) findViewById(R.id.tv_lock_battery);
        this.ivSignal = (ImageView) findViewById(R.id.singal_icon);
        this.tvSignal = (TextView) findViewById(R.id.tv_lock_singal);
        this.statusLayout2 = (LinearLayout) findViewById(R.id.smartlock_status_llayout2);
        this.ivBattery2 = (ImageView) findViewById(R.id.battery_icon2);
        this.tvBattery2 = (TextView) findViewById(R.id.tv_lock_battery2);
        this.ivSignal2 = (ImageView) findViewById(R.id.signal_icon2);
        this.tvSignal2 = (TextView) findViewById(R.id.tv_lock_signal2);
        this.noRecordLayout = (FrameLayout) findViewById(R.id.smartlock_list_no_device);
        this.openDoorFailLayout = (LinearLayout) findViewById(R.id.opendoor_fail);
        this.smartLockTypeLayout = (LinearLayout) findViewById(R.id.ll_smartLock_type);
        this.openLogLayout = (LinearLayout) findViewById(R.id.smartlock_detail_openlog_ll);
        this.ivArmState = (ImageView) findViewById(R.id.arm_state_iv);
        this.tvArmState = (TextView) findViewById(R.id.arm_state_tv);
        this.armStateSwitch = (IOSSwitch) findViewById(R.id.arm_state_switch);
        this.bluetoothLayout = (RelativeLayout) findViewById(R.id.bluetooth_open_close_layout);
        this.ivBluetooth = (ImageView) findViewById(R.id.bluetooth_open_close_btn);
        this.bluetoothProgressLayout = (LinearLayout) findViewById(R.id.bluetooth_open_close_pb);
        this.bluetoothLayout.setOnClickListener(this);
        this.armSwitchLayout = (RelativeLayout) findViewById(R.id.arm_switch_layout);
        this.armSwitchLayout.setOnClickListener(this);
        this.tvArm = (TextView) findViewById(R.id.arm_switch_arm_tv);
        this.tvDisarm = (TextView) findViewById(R.id.arm_switch_disarm_tv);
        this.ivBack = (ImageView) findViewById(R.id.ivBack);
        this.tvDeviceName = (TextView) findViewById(R.id.deviceName);
        this.ivSetting = (ImageView) findViewById(R.id.setting_iv);
        this.appBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);
        this.refreshLayout = (MySwipeRefreshLayout) findViewById(R.id.refreshLayout);
        // Retry for a failed record load. It drops today's cached log, then reloads from the
        // start.
        this.openDoorFailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SmartLockDetailActivity.this.presenter.removeOpenDoorLog(Calendar.getInstance().getTime());
                SmartLockDetailActivity.this.presenter.loadOpenDoorLog(Calendar.getInstance().getTime(), false, true);
            }
        });
        this.recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.recyclerView.setLayoutManager(linearLayoutManager);
        // Nested scrolling is off so the list scrolls with the surrounding app bar layout instead
        // of on its own.
        this.recyclerView.setNestedScrollingEnabled(false);
        this.adapter = new OpenDoorRecordAdapter(this);
        this.recyclerView.setAdapter(this.adapter);
        // Called by the adapter when it wants the next page. finishLoading or showOpenDoorLogs
        // later removes the loading row.
        this.adapter.setOnLoadMoreListener(new OpenDoorRecordAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                SmartLockDetailActivity.this.presenter.loadOpenDoorLog(Calendar.getInstance().getTime(), false, false);
            }
        });
        // Locks that report no door status start on the second row, so the lock icon row is never
        // shown for them.
        if (NetBoxDeviceStore.getInstance().getSmartLockBySerial(this.boxSerial, this.lockSerial).getDoorStatus().equals("UnSupported")) {
            this.statusLayout2.setVisibility(View.VISIBLE);
            this.statusLayout.setVisibility(View.INVISIBLE);
        }
        // Picks the picture by model prefix; an empty or unknown type keeps the layout's default
        // picture. "DS-L8C" is tested before "DS-L8" because every "DS-L8C…" type also starts with
        // "DS-L8". For example, "DS-L8C-X" gets the l8c picture, while "DS-L8-X" falls through to
        // the blelock picture.
        String lockType = this.presenter.getSmartLockDevice() != null ? this.presenter.getSmartLockDevice().getLockType() : "";
        if (!TextUtils.isEmpty(lockType)) {
            if (lockType.startsWith("DS-L2")) {
                this.ivDevice.setBackgroundResource(R.mipmap.business_sl_pic_smart_lock_bg2);
            } else if (lockType.startsWith("DS-L5")) {
                this.ivDevice.setBackgroundResource(R.mipmap.business_sl_pic_smart_lock_bg);
            } else if (lockType.startsWith("DS-L8C")) {
                this.ivDevice.setBackgroundResource(R.mipmap.business_sl_pic_smart_lock_bg_l8c);
            } else if (lockType.startsWith("DS-L8")) {
                this.ivDevice.setBackgroundResource(R.mipmap.business_sl_pic_blelock_bg);
            } else if (lockType.startsWith("DS-LE1")) {
                this.ivDevice.setBackgroundResource(R.mipmap.business_sl_pic_smart_lock_le1_bg);
            } else if (lockType.startsWith("DS-LX3")) {
                this.ivDevice.setBackgroundResource(R.mipmap.business_sl_pic_smart_lock_bg_lx3);
            } else if (lockType.startsWith("DS-L6T")) {
                this.ivDevice.setBackgroundResource(R.mipmap.business_sl_pic_smart_lock_bg_l6t);
            }
        }
        // Posted so the spinner is turned on after the refresh layout has been laid out.
        // finishLoading clears it the same way.
        this.refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                SmartLockDetailActivity.this.refreshLayout.setRefreshing(true);
            }
        });
        this.presenter.refreshAll(this.boxSerial, this.lockSerial, Calendar.getInstance().getTime());
    }

    /**
     * Pull-to-refresh. It drops today's cached records so they are fetched again, shows spinners
     * in whichever status row is visible, then reloads everything.
     */
    private void refresh() {
        this.presenter.removeOpenDoorLog(Calendar.getInstance().getTime());
        showStatusLoading();
        this.presenter.refreshAll(this.boxSerial, this.lockSerial, Calendar.getInstance().getTime());
    }

    /**
     * Both association dialogs act the same way: cancel just closes the dialog, and confirm asks
     * the presenter to unlink the camera from this lock. Only the message differs.
     */
    @Override
    public void showAssociationInvalidDialog() {
        new WarningSweetDialog(this).setDetailsText(getString(R.string.business_sl_kAssociationInvalidTips)).setLeftButton(getString(R.string.business_sl_kCancel), false, new SweetDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetDialog sweetDialog) {
                sweetDialog.dismiss();
            }
        }).setRightButton(getString(R.string.business_sl_kConfirm), true, new SweetDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetDialog sweetDialog) {
                sweetDialog.dismiss();
                SmartLockDetailActivity.this.presenter.unlinkCamera(SmartLockDetailActivity.this.boxSerial, SmartLockDetailActivity.this.lockSerial);
            }
        }).show();
    }

    @Override
    public void showAssociatedDeviceDeletedDialog() {
        new WarningSweetDialog(this).setDetailsText(getString(R.string.business_sl_kAssociatedDeviceDeletedTip)).setLeftButton(getString(R.string.business_sl_kCancel), false, new SweetDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetDialog sweetDialog) {
                sweetDialog.dismiss();
            }
        }).setRightButton(getString(R.string.business_sl_kConfirm), true, new SweetDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetDialog sweetDialog) {
                sweetDialog.dismiss();
                SmartLockDetailActivity.this.presenter.unlinkCamera(SmartLockDetailActivity.this.boxSerial, SmartLockDetailActivity.this.lockSerial);
            }
        }).show();
    }

    @Override
    public void startSensorListActivity() {
        this.isStartingActivity = true;
        Intent intent = new Intent(this, SmartSensorListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("BOX_SERIAL", this.boxSerial);
        bundle.putString("SMARTLOCK_SERIAL", this.lockSerial);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Uses request code 17. On return, onActivityResult shows the switch as open again if the lock
     * supports bluetooth configuration and the link is still up.
     */
    @Override
    public void startUserInfoListActivity() {
        this.isStartingActivity = true;
        Intent intent = new Intent(this, GetUserInfoListActivity.class);
        intent.putExtra("BOX_SERIAL", this.boxSerial);
        intent.putExtra("SMARTLOCK_SERIAL", this.lockSerial);
        startActivityForResult(intent, 17);
    }

    /**
     * Takes the serials from the presenter rather than from this activity's fields.
     */
    @Override
    public void startVisitorNameListActivity() {
        this.isStartingActivity = true;
        Intent intent = new Intent(this, VisitorNameListActivity.class);
        intent.putExtra("BOX_SERIAL", this.presenter.getDeviceSerial());
        intent.putExtra("SMARTLOCK_SERIAL", this.presenter.getLockSerial());
        startActivity(intent);
    }

    @Override
    public void startConfigLinkedDeviceActivity() {
        this.isStartingActivity = true;
        Intent intent = new Intent(this, ConfigLinkedDeviceActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("BOX_SERIAL", this.boxSerial);
        bundle.putString("SMARTLOCK_SERIAL", this.lockSerial);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Clears the store's open-door log cache and the local list so another detail screen starts
     * empty. It also marks the view inactive for the presenter.
     */
    @Override
    public void onDestroy() {
        OpenDoorLogStore.getInstance().clearOpenDoorLogRecord();
        this.openDoorInfos.clear();
        this.active = false;
        this.presenter.start();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 2 from a child finishes this screen. The request-code handling below still
        // runs before the activity goes away.
        if (resultCode == 2) {
            finish();
        }
        // Request codes: 1 settings, 10 retries the bluetooth connection, 11 rematch, 17 user
        // list.
        if (requestCode != 1) {
            if (requestCode != 17) {
                if (requestCode != 10) {
                    if (requestCode == 11 && resultCode == RESULT_OK) {
                        notifyBluetoothConnected();
                    }
                } else if (resultCode == RESULT_OK) {
                    connectBluetooth();
                }
            } else {
                SmartLockAbility smartLockAbility = NetBoxDeviceStore.getInstance().getSmartLockBySerial(this.boxSerial, this.lockSerial).getSmartLockAbility();
                if (smartLockAbility != null && smartLockAbility.getIsSupportBluetoothCfg() == 1 && this.presenter.isBleConnected()) {
                    showBluetoothState(true);
                }
            }
        } else if (this.lockType != SmartLockType.BLUETOOTH_SMART_LOCK) {
            String date = FormatUtil.formatDate(Calendar.getInstance().getTime());
            OpenDoorLogStore.OpenDoorLogRecord openDoorLogRecord = OpenDoorLogStore.getInstance().getOpenDoorLogRecord(date);
            if (openDoorLogRecord != null) {
                showOpenDoorLogs(openDoorLogRecord.getRecordList(), !openDoorLogRecord.isNoMore());
            }
        }
    }

    /**
     * Both showMessage2 and showMessage(int) show the base activity's loading dialog with the
     * text, not a toast.
     */
    @Override
    public void showMessage2(String message) {
        showLoading4(message);
    }

    @Override
    public void showMessage(int msg) {
        showLoading4(getString(msg));
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    @Override
    public void finishLoading() {
        // Stops the pull-to-refresh spinner and drops the adapter's "loading more" row. Posted as the
        // load's setRefreshing(true) is, so a load done before the first layout pass is not overtaken.
        this.refreshLayout.post(() -> this.refreshLayout.setRefreshing(false));
        this.adapter.removeLoadingItem();
    }

    /**
     * Replaces whatever page is in the container. Only the detector branch refreshes IPC status,
     * because refreshIpcStatus acts only on netSmartLockPage.
     */
    @Override
    public void showNoDetectorPage(boolean noDetector) {
        this.smartLockTypeLayout.removeAllViews();
        if (noDetector) {
            this.noDetectorPage = new NetSmartLockNoDetectorPage(this, this.presenter);
            this.smartLockTypeLayout.addView(this.noDetectorPage.initView());
        } else {
            this.netSmartLockPage = new NetSmartLockPage(this, this.presenter);
            this.smartLockTypeLayout.addView(this.netSmartLockPage.initView());
            refreshIpcStatus();
        }
    }

    @Override
    public void showVisualIntercomPage() {
        this.visualIntercomPage = new VisualIntercomSmartLockPage(this, this.presenter);
        this.smartLockTypeLayout.removeAllViews();
        this.smartLockTypeLayout.addView(this.visualIntercomPage.initView());
    }

    /**
     * The switch icon is shown only when the lock reports bluetooth configuration support equal to
     * 1.
     */
    @Override
    public void refreshBluetoothSwitch() {
        if (NetBoxDeviceStore.getInstance().getSmartLockBySerial(this.boxSerial, this.lockSerial).getSmartLockAbility().getIsSupportBluetoothCfg() == 1) {
            this.ivBluetooth.setVisibility(View.VISIBLE);
        } else {
            this.ivBluetooth.setVisibility(View.GONE);
        }
    }

    /**
     * Delegates to the presenter, which decides what to reload.
     */
    @Override
    public void refreshDevice() {
        this.presenter.checkDeviceCapability();
    }

    /**
     * Always removes the adapter's loading row first, so a finished page never leaves a spinner
     * row behind. An empty list shows the no-record view and leaves the adapter untouched.
     * Otherwise it shows the list, hides the empty and failure views, and hands the page and
     * hasMore to the adapter.
     */
    @Override
    public void showOpenDoorLogs(@NonNull List<OpenDoorLog.OpenDoorInfo> list, boolean hasMore) {
        this.adapter.removeLoadingItem();
        this.openDoorInfos.clear();
        this.openDoorInfos.addAll(list);
        if (list.size() == 0) {
            showEmptyRecord();
            return;
        }
        this.recyclerView.setVisibility(View.VISIBLE);
        this.noRecordLayout.setVisibility(View.GONE);
        this.openDoorFailLayout.setVisibility(View.GONE);
        this.adapter.addData(list);
        this.adapter.setHasMore(hasMore);
    }

    /**
     * Acts only when the two flags differ: (true, false) moves to the second row and (false, true)
     * moves to the first. Equal flags change nothing. The hidden row is set INVISIBLE rather than
     * GONE, so it keeps its space in the layout.
     */
    private void switchStatusLayout(boolean toSecondLayout, boolean toFirstLayout) {
        if (toSecondLayout && !toFirstLayout) {
            this.statusLayout2.setVisibility(View.VISIBLE);
            this.statusLayout.setVisibility(View.INVISIBLE);
            showStatusIcons(false);
        } else if (!toSecondLayout && toFirstLayout) {
            this.statusLayout.setVisibility(View.VISIBLE);
            this.statusLayout2.setVisibility(View.INVISIBLE);
            showStatusIcons(true);
        }
    }

    /**
     * Ends the loading state of one row by swapping its spinners for icons. The second row has no
     * lock spinner or lock icon to touch.
     */
    private void showStatusIcons(boolean firstLayout) {
        if (firstLayout) {
            this.pbLock.setVisibility(View.GONE);
            this.pbBattery.setVisibility(View.GONE);
            this.pbSignal.setVisibility(View.GONE);
            this.ivLock.setVisibility(View.VISIBLE);
            this.ivBattery.setVisibility(View.VISIBLE);
            this.ivSignal.setVisibility(View.VISIBLE);
            return;
        }
        this.pbBattery2.setVisibility(View.GONE);
        this.pbSignal2.setVisibility(View.GONE);
        this.ivBattery2.setVisibility(View.VISIBLE);
        this.ivSignal2.setVisibility(View.VISIBLE);
    }

    /**
     * Starts with the row that is visible now, then lets the door status move to the other row.
     * Battery and signal are written to whichever row is in use after that. An empty door status
     * is drawn as open, in red, and leaves the row unchanged.
     */
    @Override
    public void updateLockStatus() {
        boolean showSecondLayout;
        if (this.statusLayout.isShown()) {
            showStatusIcons(true);
            showSecondLayout = false;
        } else {
            showStatusIcons(false);
            showSecondLayout = true;
        }
        SmartLockDevice smartLockDevice = this.presenter.getSmartLockDevice();
        CheckUtil.checkNotNull(smartLockDevice);
        String doorStatus = smartLockDevice.getDoorStatus();
        if (TextUtils.isEmpty(doorStatus)) {
            this.ivLock.setImageResource(R.mipmap.business_sl_status_unlocked_bg);
            this.tvLockStatus.setText(getString(R.string.business_sl_kOpen));
            this.tvLockStatus.setTextColor(getResources().getColor(R.color.business_sl_text_red_color));
        } else {
            showSecondLayout = updateDoorStatus(doorStatus, showSecondLayout);
        }
        // showSecondLayout must come from updateDoorStatus here. With the old value, an
        // "UnSupported" status would write battery and signal into the row that was just hidden.
        updateBattery(smartLockDevice.getElectric(), showSecondLayout);
        updateSignal(smartLockDevice.getStrength(), showSecondLayout);
        showArmState(smartLockDevice.getDefenceCtrl());
    }

    /**
     * Shows the door status and switches between the two status layouts.
     * Returns whether the second (battery and signal only) layout is now in use.
     */
    private boolean updateDoorStatus(String status, boolean hasCapability) {
        switch (status) {
            case "Open":
                switchStatusLayout(!hasCapability, true);
                this.ivLock.setImageResource(R.mipmap.business_sl_status_unlocked_bg);
                this.tvLockStatus.setText(getString(R.string.business_sl_kOpen));
                this.tvLockStatus.setTextColor(getResources().getColor(R.color.business_sl_text_red_color));
                return false;
            case "Close":
                switchStatusLayout(!hasCapability, true);
                this.ivLock.setImageResource(R.mipmap.business_sl_status_locked_bg);
                this.tvLockStatus.setText(getString(R.string.business_sl_kClose));
                // -1 is the ARGB int 0xFFFFFFFF, which is opaque white.
                this.tvLockStatus.setTextColor(-1);
                return false;
            case "ClosedButUnlocked":
                switchStatusLayout(!hasCapability, true);
                this.ivLock.setImageResource(R.mipmap.business_sl_status_unlatched_bg);
                this.tvLockStatus.setText(getString(R.string.business_sl_kClosedButUnlocked));
                this.tvLockStatus.setTextColor(-1);
                return false;
            case "DoubleLock":
                switchStatusLayout(!hasCapability, true);
                this.ivLock.setImageResource(R.mipmap.business_sl_status_back_locking_bg);
                this.tvLockStatus.setText(getString(R.string.business_sl_kDoubleLock));
                this.tvLockStatus.setTextColor(-1);
                return false;
            case "AlwaysOpen":
                switchStatusLayout(!hasCapability, true);
                this.ivLock.setImageResource(R.mipmap.business_sl_status_opening_bg);
                this.tvLockStatus.setText(getString(R.string.business_sl_kAlwaysOpen));
                this.tvLockStatus.setTextColor(-1);
                return false;
            case "UnSupported":
                switchStatusLayout(!hasCapability, false);
                return true;
            // An unknown status changes neither the row nor the lock icon, and reports the row
            // that was already in use.
            default:
                return hasCapability;
        }
    }

    /**
     * Writes to the second row when hasCapability is true, otherwise to the first. For example, 80
     * shows the strong icon with "80%" in white, and 50 shows the middle icon with "50%".
     */
    private void updateBattery(int voltage, boolean hasCapability) {
        if (voltage > 75 && voltage <= 100) {
            if (hasCapability) {
                this.ivBattery2.setImageResource(R.mipmap.business_sl_electricity_strong_bg);
                this.tvBattery2.setText(voltage + "%");
                this.tvBattery2.setTextColor(-1);
                return;
            }
            this.ivBattery.setImageResource(R.mipmap.business_sl_electricity_strong_bg);
            this.tvBattery.setText(voltage + "%");
            this.tvBattery.setTextColor(-1);
        } else if (voltage > 20 && voltage <= 75) {
            if (hasCapability) {
                this.ivBattery2.setImageResource(R.mipmap.business_sl_electricity_middle_bg);
                this.tvBattery2.setText(voltage + "%");
                this.tvBattery2.setTextColor(-1);
                return;
            }
            this.ivBattery.setImageResource(R.mipmap.business_sl_electricity_middle_bg);
            this.tvBattery.setText(voltage + "%");
            this.tvBattery.setTextColor(-1);
        } else if (voltage <= 0 || voltage > 20) {
            if (hasCapability) {
                this.ivBattery2.setImageResource(R.mipmap.business_sl_electricity_undervoltage_bg);
                this.tvBattery2.setText(voltage + "%");
                this.tvBattery2.setTextColor(getResources().getColor(R.color.business_sl_text_red_color));
                return;
            }
            this.ivBattery.setImageResource(R.mipmap.business_sl_electricity_undervoltage_bg);
            this.tvBattery.setText(voltage + "%");
            this.tvBattery.setTextColor(getResources().getColor(R.color.business_sl_text_red_color));
        } else if (hasCapability) {
            this.ivBattery2.setImageResource(R.mipmap.business_sl_electricity_weak_bg);
            this.tvBattery2.setText(voltage + "%");
            this.tvBattery2.setTextColor(-1);
        } else {
            this.ivBattery.setImageResource(R.mipmap.business_sl_electricity_weak_bg);
            this.tvBattery.setText(voltage + "%");
            this.tvBattery.setTextColor(-1);
        }
    }

    /**
     * Converts the raw value to a whole percent by truncation, then picks strong above 66, middle
     * above 33, and weak otherwise. For example, 200 gives 78 (strong), 170 gives 66.67, which
     * truncates to 66 (middle), and 85 gives 33 (weak).
     */
    private void updateSignal(int rssi, boolean hasCapability) {
        // Signal strength is reported in 0..255
        int percent = (int) (((((double) rssi) * 1.0d) / 255.0d) * 100.0d);
        if (percent > 66 && percent <= 100) {
            if (hasCapability) {
                this.ivSignal2.setImageResource(R.mipmap.business_sl_singal_strong_bg);
                this.tvSignal2.setText(getString(R.string.business_sl_kSignalStrong));
                return;
            }
            this.ivSignal.setImageResource(R.mipmap.business_sl_singal_strong_bg);
            this.tvSignal.setText(getString(R.string.business_sl_kSignalStrong));
        } else if (percent > 33 && percent <= 66) {
            if (hasCapability) {
                this.ivSignal2.setImageResource(R.mipmap.business_sl_singal_middle_bg);
                this.tvSignal2.setText(getString(R.string.business_sl_kSignalMiddle));
                return;
            }
            this.ivSignal.setImageResource(R.mipmap.business_sl_singal_middle_bg);
            this.tvSignal.setText(getString(R.string.business_sl_kSignalMiddle));
        } else if (hasCapability) {
            this.ivSignal2.setImageResource(R.mipmap.business_sl_singal_weak_bg);
            this.tvSignal2.setText(getString(R.string.business_sl_kSignalWeak));
        } else {
            this.ivSignal.setImageResource(R.mipmap.business_sl_singal_weak_bg);
            this.tvSignal.setText(getString(R.string.business_sl_kSignalWeak));
        }
    }

    /**
     * Only the exact string "arm" counts as armed; anything else is drawn as disarmed. The visible
     * text is the action offered next, so an armed lock shows the disarm text. onClick reads that
     * visibility to pick the command it sends.
     */
    private void showArmState(String armState) {
        if (armState.equals("arm")) {
            this.ivArmState.setImageResource(R.mipmap.business_sl_lock_state_arming_bg);
            this.tvArmState.setText(R.string.business_sl_kArmed);
            this.tvDisarm.setVisibility(View.VISIBLE);
            this.tvArm.setVisibility(View.GONE);
            return;
        }
        this.ivArmState.setImageResource(R.mipmap.business_sl_lock_state_disarming_bg);
        this.tvArmState.setText(R.string.business_sl_kDisarmed);
        this.tvDisarm.setVisibility(View.GONE);
        this.tvArm.setVisibility(View.VISIBLE);
    }

    /**
     * Cancel keeps the link paused through the presenter. Rematch opens the bluetooth add flow for
     * the same BLE device.
     */
    private void showNoPermissionDialog(final BleDevice bleDevice) {
        new WarningSweetDialog(this).setDetailsTextRes(R.string.business_sl_kBle_detail_no_permission).setLeftButtonRes(R.string.business_sl_kCancel, false, new SweetDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetDialog sweetDialog) {
                sweetDialog.dismiss();
                SmartLockDetailActivity.this.presenter.setConnectionPaused(true);
            }
        }).setRightButtonRes(R.string.business_sl_kBle_connect_rematch, true, new SweetDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetDialog sweetDialog) {
                sweetDialog.dismiss();
                SmartLockDetailActivity.this.rematchBluetoothLock(bleDevice);
            }
        }).show();
    }

    /**
     * Marks lock, battery and signal as failed in whichever row is visible, and swaps its spinners
     * for the failure icon. The second row has no lock entry to mark.
     */
    @Override
    public void showLockStatusFailed() {
        if (this.statusLayout.isShown()) {
            this.pbLock.setVisibility(View.GONE);
            this.pbBattery.setVisibility(View.GONE);
            this.pbSignal.setVisibility(View.GONE);
            this.ivLock.setVisibility(View.VISIBLE);
            this.ivBattery.setVisibility(View.VISIBLE);
            this.ivSignal.setVisibility(View.VISIBLE);
            this.ivLock.setImageResource(R.mipmap.business_sl_get_failed_bg);
            this.tvLockStatus.setText(getString(R.string.business_sl_kGetFailed));
            this.tvLockStatus.setTextColor(getResources().getColor(R.color.business_sl_color_lockstatus));
            this.ivBattery.setImageResource(R.mipmap.business_sl_get_failed_bg);
            this.tvBattery.setText(getString(R.string.business_sl_kGetFailed));
            this.tvBattery.setTextColor(getResources().getColor(R.color.business_sl_color_lockstatus));
            this.ivSignal.setImageResource(R.mipmap.business_sl_get_failed_bg);
            this.tvSignal.setText(getString(R.string.business_sl_kGetFailed));
            this.tvSignal.setTextColor(getResources().getColor(R.color.business_sl_color_lockstatus));
            return;
        }
        this.pbBattery2.setVisibility(View.GONE);
        this.pbSignal2.setVisibility(View.GONE);
        this.ivBattery2.setVisibility(View.VISIBLE);
        this.ivSignal2.setVisibility(View.VISIBLE);
        this.ivBattery2.setImageResource(R.mipmap.business_sl_get_failed_bg);
        this.tvBattery2.setText(getString(R.string.business_sl_kGetFailed));
        this.tvBattery2.setTextColor(getResources().getColor(R.color.business_sl_color_lockstatus));
        this.ivSignal2.setImageResource(R.mipmap.business_sl_get_failed_bg);
        this.tvSignal2.setText(getString(R.string.business_sl_kGetFailed));
        this.tvSignal2.setTextColor(getResources().getColor(R.color.business_sl_color_lockstatus));
    }

    /**
     * With a monitoring device linked, the page offers live view; without one, it offers linking a
     * device. Nothing changes if the lock is missing from the store or no detector page exists
     * yet.
     */
    @Override
    public void refreshIpcStatus() {
        SmartLockDevice smartLockBySerial = NetBoxDeviceStore.getInstance().getSmartLockBySerial(this.boxSerial, this.lockSerial);
        if (smartLockBySerial == null) {
            return;
        }
        MonitorDeviceInfo monitorDeviceInfo = smartLockBySerial.getMonitorDeviceInfo();
        NetSmartLockPage page = this.netSmartLockPage;
        if (page != null) {
            if (monitorDeviceInfo != null) {
                page.setIpcStatus(R.drawable.business_sl_play_ipc_selector, R.string.business_sl_kLiveView);
            } else {
                page.setIpcStatus(R.drawable.business_sl_linked_ipc_selector, R.string.business_sl_kLinkedDevice);
            }
        }
    }

    @Override
    public void updateArmState(String armState) {
        showArmState(armState);
    }

    private void showEmptyRecord() {
        this.recyclerView.setVisibility(View.GONE);
        this.noRecordLayout.setVisibility(View.VISIBLE);
        this.openDoorFailLayout.setVisibility(View.GONE);
    }

    /**
     * Unlike showErrorMessage, this toast appears even when the screen is not in the foreground.
     */
    @Override
    public void showMessage(String msg) {
        new ErrorSweetToast(this).setCancelableOnTouchOutside(true).setDetails(msg).enableDefaultTimeout().show();
    }

    @Override
    public void showErrorMessage(int msg) {
        if (this.isForeground) {
            new ErrorSweetToast(this).setCancelableOnTouchOutside(true).setDetails(getString(msg)).enableDefaultTimeout().show();
        }
    }

    /**
     * Ends the connecting state started by showBluetoothConnecting: it shows the switch icon again
     * and makes it clickable.
     */
    private void showBluetoothState(boolean connected) {
        this.ivBluetooth.setVisibility(View.VISIBLE);
        this.bluetoothProgressLayout.setVisibility(View.INVISIBLE);
        if (connected) {
            this.ivBluetooth.setImageResource(R.drawable.business_sl_bluetooth_open_btn_selector);
        } else {
            this.ivBluetooth.setImageResource(R.drawable.business_sl_bluetooth_closed_btn_selector);
        }
        this.bluetoothLayout.setClickable(true);
    }

    @Override
    public void notifyBluetoothConnectFail() {
        showErrorMessage(R.string.business_sl_kBle_connect_fail);
        showBluetoothState(false);
    }

    @Override
    public void notifyBluetoothConnected() {
        showBluetoothState(true);
    }

    @Override
    public void notifyBluetoothNoPermission(BleDevice bleDevice) {
        showBluetoothState(false);
        showNoPermissionDialog(bleDevice);
    }

    /**
     * Closes the success toast after 1000 ms if it is still up, whatever the default timeout is.
     */
    @Override
    public void notifyOpenDoorSuccess() {
        final SweetToast enableDefaultTimeout = new SuccessSweetToast(this).setTitleRes(R.string.business_sl_kBle_opendoor_success).enableDefaultTimeout();
        enableDefaultTimeout.show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (enableDefaultTimeout.isShowing()) {
                    enableDefaultTimeout.dismiss();
                }
            }
        }, 1000);
    }

    /**
     * Keeps onStop from dropping the bluetooth link while the presenter waits on an outside step.
     */
    @Override
    public void onBluetoothWaiting() {
        this.isStartingActivity = true;
    }

    @Override
    public void showLoading4(String msg) {
        super.showLoading4(msg);
    }

    @Override
    public void dismissLoading() {
        super.dismissLoading();
    }

    /**
     * For the arm switch, a visible disarm text means the lock is armed, so the command sent is
     * "disarm", and the reverse. The presenter reports the new state back through updateArmState.
     */
    @Override
    public void onClick(View view) {
        String detectorStatus;
        if (view.getId() == R.id.operationlog_item_layout) {
            startOpenRecordActivity();
        } else if (view == this.armSwitchLayout) {
            if (this.tvDisarm.getVisibility() == View.VISIBLE) {
                detectorStatus = "disarm";
            } else {
                detectorStatus = "arm";
            }
            this.presenter.updateDetectorStatus(detectorStatus);
        } else if (view == this.bluetoothLayout) {
            onBluetoothSwitchClicked();
        }
    }

    private void showBluetoothConnecting() {
        this.bluetoothProgressLayout.setVisibility(View.VISIBLE);
        this.ivBluetooth.setVisibility(View.INVISIBLE);
        this.bluetoothLayout.setClickable(false);
    }

    private void startOpenRecordActivity() {
        this.isStartingActivity = true;
        Intent intent = new Intent(this, OpenSmartLockRecordActivity.class);
        intent.putExtra("BOX_SERIAL", this.boxSerial);
        intent.putExtra("SMARTLOCK_SERIAL", this.lockSerial);
        intent.putExtra("SMART_LOCK_TYPE", this.lockType);
        startActivity(intent);
    }

    @Override
    public void showLoadingStatus() {
        showStatusLoading();
    }

    /**
     * Shows the loading spinners and texts in whichever status row is visible. A later
     * updateLockStatus or showLockStatusFailed clears them.
     */
    private void showStatusLoading() {
        if (this.statusLayout.isShown()) {
            this.pbLock.setVisibility(View.VISIBLE);
            this.pbBattery.setVisibility(View.VISIBLE);
            this.pbSignal.setVisibility(View.VISIBLE);
            this.ivLock.setVisibility(View.GONE);
            this.ivBattery.setVisibility(View.GONE);
            this.ivSignal.setVisibility(View.GONE);
            this.tvBattery.setText(getString(R.string.business_sl_kLoading));
            this.tvBattery.setTextColor(-1);
            this.tvLockStatus.setText(getString(R.string.business_sl_kLoading));
            this.tvLockStatus.setTextColor(-1);
            this.tvSignal.setText(getString(R.string.business_sl_kLoading));
            this.tvSignal.setTextColor(-1);
            return;
        }
        this.pbBattery2.setVisibility(View.VISIBLE);
        this.pbSignal2.setVisibility(View.VISIBLE);
        this.ivBattery2.setVisibility(View.GONE);
        this.ivSignal2.setVisibility(View.GONE);
        this.tvBattery2.setText(getString(R.string.business_sl_kLoading));
        this.tvBattery2.setTextColor(-1);
        this.tvSignal2.setText(getString(R.string.business_sl_kLoading));
        this.tvSignal2.setTextColor(-1);
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel for positive values. At density
     * 2.75, 24 dp gives 66.5, which becomes 66 px.
     */
    public int dpToPx(int dp) {
        return (int) ((((float) dp) * getResources().getDisplayMetrics().density) + 0.5f);
    }

    /**
     * Left empty, because the presenter is built in initData instead of being injected.
     */
    @Override
    public void setPresenter(ISmartLockDetailContract.ISmartLockDetailPresenter iSmartLockDetailPresenter) {
    }

    @Override
    public Context getContext() {
        return this;
    }
}
