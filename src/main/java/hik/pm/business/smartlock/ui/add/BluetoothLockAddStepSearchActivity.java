/*
 * Runs the add flow for a Bluetooth lock. It scans for BLE devices, passing the lock id from the
 * launching intent to the presenter, and lists what it finds. A tap takes the chosen device
 * through the connect, associate (password check with a box serial) and network-check steps, with
 * the current step kept in configStep. Each presenter callback moves the flow on only if the
 * activity is alive and still in the step it expects, so late results from an abandoned attempt
 * are dropped. A full-screen popup shows progress and a 15-second countdown run by TimeHandler.
 * Cancel, an error or a timeout ends in resetToSearchStep, which cancels the connection and scans
 * again.
 */
package hik.pm.business.smartlock.ui.add;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import hik.pm.business.smartlock.R;
import hik.pm.business.smartlock.api.OnBleConfigNetBoxListener;
import hik.pm.business.smartlock.ble.BleManager;
import hik.pm.business.smartlock.ble.blelock.BleLockConfigNetBoxManager;
import hik.pm.business.smartlock.ble.entity.BleDevice;
import hik.pm.business.smartlock.common.ConfigBoxStep;
import hik.pm.business.smartlock.presenter.add.BluetoothLockAddSearchPresenter;
import hik.pm.business.smartlock.presenter.add.IBluetoothLockAddSearchContract;
import hik.pm.business.smartlock.ui.BaseActivity;
import hik.pm.tool.utils.LogUtil;
import hik.pm.tool.utils.ScreenLockUtil;
import hik.pm.widget.sweetdialog.SweetDialog;
import hik.pm.widget.sweettoast.preset.ErrorSweetToast;
import hik.pm.widget.titlebar.TitleBar;

import java.lang.ref.WeakReference;

/**
 * Step 1: Connect bluetooth lock
 * Step 2: authentication
 * Step 3: Start Associate
 * Step 4: Start Check NetBox Network
 * Step 5: Config NetBox Network Success
 */
public class BluetoothLockAddStepSearchActivity extends BaseActivity
        implements IBluetoothLockAddSearchContract.IBluetoothLockAddSearchView {
    private BluetoothLockAddSearchPresenter presenter;
    private SweetDialog dialog;
    private String lockId;
    /**
     * True only until the first onStart, so that start does not rescan; the first scan is started
     * by BLE initialization instead.
     */
    private boolean isFirstStart;
    private BleDevice selectedDevice;
    private BleDeviceListAdapter deviceListAdapter;
    /**
     * Tracks whether this screen has a scan running; onPause stops a running scan, and onStart
     * restarts scanning only when this is false.
     */
    private boolean isScanning;
    /**
     * Set in onCreate and cleared in onDestroy; isActive reports it, and the step callbacks check
     * it before touching the UI.
     */
    private boolean isAlive;
    /**
     * Current step of the add flow; callbacks compare against it to ignore results that belong to
     * a step already left.
     */
    private ConfigBoxStep configStep;
    private PopupWindow popupWindow;
    private View authAssociateMaskView;
    private View popupContentView;
    private View checkBoxNetworkCancel;
    private View checkBoxNetworkMaskView;
    private View boxOfflineMaskView;
    private View configBoxNetworkView;
    private View configBoxNetworkCancel;
    private TextView authMainText;
    private TextView authSubText;
    private TextView authTipsTime;
    private View authAssociateCancel;
    /**
     * Lives as long as the activity; its queued messages are removed wherever a countdown must
     * stop, including onDestroy.
     */
    private TimeHandler timeHandler = new TimeHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_sl_activity_bluetooth_lock_add_step_search);

        Intent intent = getIntent();
        if (intent != null) {
            lockId = intent.getStringExtra("BLUETOOTH_LOCK_ID");
        }
        // Starts in the search step, where cancel simply closes the screen.
        configStep = ConfigBoxStep.SEARCH_BLUETOOTH_SMART_LOCK;
        ScreenLockUtil.keepScreenOn(this);
        // Views and the list adapter are built before the presenter and the BLE check, because a
        // successful BLE initialization starts a scan that fills the adapter.
        showOpenBluetoothDialog();
        initPresenter();
        // BLE is only initialized here when it is supported and enabled.
        checkBleEnvironment();
        isFirstStart = true;
        isAlive = true;
    }

    private void showOpenBluetoothDialog() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleCancel();
            }
        });
        titleBar.setRightVisible(false);
        titleBar.setTitleRes(R.string.business_sl__kChooseBleLock);

        ListView bleDeviceLv = (ListView) findViewById(R.id.ble_device_lv);
        deviceListAdapter = new BleDeviceListAdapter();
        bleDeviceLv.setAdapter(deviceListAdapter);
        bleDeviceLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stops the scan before connecting. The device is read from the adapter before
                // clear() empties it, so this order must stay.
                isScanning = false;
                presenter.stopScan();
                selectedDevice = deviceListAdapter.getDevice(position);
                connectBleDevice(selectedDevice);
                deviceListAdapter.clear();
                deviceListAdapter.notifyDataSetChanged();
            }
        });
        initPopupWindow();
    }

    private void initPopupWindow() {
        // One inflated layout holds three mask views: auth/associate, network check and box
        // offline. Each step shows one of them and hides the other two, and every Cancel button
        // routes through handleCancel, as the title bar and Back do.
        popupContentView = getLayoutInflater().inflate(R.layout.business_sl_bluetooth_config_netbox_layout, null);

        authAssociateMaskView = popupContentView.findViewById(R.id.bluetooth_auth_associate_mask_view);
        authMainText = (TextView) popupContentView.findViewById(R.id.bluetooth_auth_associate_main_text);
        authSubText = (TextView) popupContentView.findViewById(R.id.bluetooth_auth_associate_sub_text);
        authTipsTime = (TextView) popupContentView.findViewById(R.id.bluetooth_auth_associate_tips_time);
        authAssociateCancel = popupContentView.findViewById(R.id.bluetooth_auth_associate_cancel);
        authAssociateCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleCancel();
            }
        });

        checkBoxNetworkMaskView = popupContentView.findViewById(R.id.check_box_network_mask_view);
        checkBoxNetworkCancel = popupContentView.findViewById(R.id.check_box_network_cancel);
        checkBoxNetworkCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleCancel();
            }
        });

        boxOfflineMaskView = popupContentView.findViewById(R.id.box_offline_mask_view);
        configBoxNetworkView = popupContentView.findViewById(R.id.config_box_network);
        configBoxNetworkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens Wi-Fi configuration and puts the popup back to its search-step content;
                // cancelConnect is not called here.
                Intent intent = new Intent(BluetoothLockAddStepSearchActivity.this, BluetoothLockConfigNetworkActivity.class);
                intent.putExtra("CONFIG_NETWORK_TYPE", "CONFIG_NETWORK");
                startActivity(intent);
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                // With the step back at search, onStart on return rescans if no scan is running,
                // and cancel closes the screen.
                configStep = ConfigBoxStep.SEARCH_BLUETOOTH_SMART_LOCK;
                authMainText.setText(R.string.business_sl_kBluetoothAuthTips);
                authSubText.setText(R.string.business_sl_kValidateInTime);
                authTipsTime.setText("15");
                authAssociateMaskView.setVisibility(View.VISIBLE);
                checkBoxNetworkMaskView.setVisibility(View.GONE);
                boxOfflineMaskView.setVisibility(View.GONE);
            }
        });
        configBoxNetworkCancel = popupContentView.findViewById(R.id.config_box_network_cancel);
        configBoxNetworkCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleCancel();
            }
        });

        popupWindow = new PopupWindow(popupContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Not focusable and not outside-touchable: taps outside never dismiss it, and key events
        // such as Back still reach onBackPressed.
        popupWindow.setFocusable(false);
        popupWindow.setClippingEnabled(false);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Undoes the dimming applied in showPopupWindow, whichever path dismisses the popup.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });
    }

    private void initPresenter() {
        presenter = new BluetoothLockAddSearchPresenter(this);
    }

    private void checkBleEnvironment() {
        if (isBluetoothLeSupported() && checkBluetoothEnabled()) {
            initBle();
        }
    }

    private void initBle() {
        // A scan starts only after the presenter reports that BLE is initialized.
        presenter.initialize(new BleManager.OnInitializeListener() {
            @Override
            public void onInitialized() {
                startScanBleDevice();
            }

            @Override
            public void onInitializeFailed() {

            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The first start is skipped because initBle starts the first scan.
        if (isFirstStart) {
            isFirstStart = false;
        } else {
            // resetToSearchStep sees the later step, so it cancels the connection, schedules a
            // rescan and sets configStep back to SEARCH itself.
            if (configStep != ConfigBoxStep.SEARCH_BLUETOOTH_SMART_LOCK) {
                resetToSearchStep();
            } else if (!isScanning) {
                startScanBleDevice();
            }
        }
    }

    private void startScanBleDevice() {
        LogUtil.info("SearchActivity", "startScanBleDevice");
        isScanning = true;
        // Clears the list first so devices from an earlier scan are not shown again.
        deviceListAdapter.clear();
        presenter.startScan(lockId);
    }

    private void connectBleDevice(BleDevice device) {
        // Enters the connect step, shows the popup and starts the 15-second countdown before
        // asking the presenter to connect; onAddFinished or a timeout ends this step.
        configStep = ConfigBoxStep.CONNECT_BLUETOOTH_SMART_LOCK;
        showPopupWindow();
        startCountdown();
        presenter.startConnect(device);
    }

    private void showPopupWindow() {
        InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        im.hideSoftInputFromWindow(popupWindow.getContentView().getWindowToken(), 0); //强制隐藏键盘
        // Resets the popup texts and masks to the auth step, since an earlier attempt may have
        // left another mask visible.
        authMainText.setText(R.string.business_sl_kBluetoothAuthTips);
        authSubText.setText(R.string.business_sl_kValidateInTime);
        authTipsTime.setText("15");
        authAssociateMaskView.setVisibility(View.VISIBLE);
        checkBoxNetworkMaskView.setVisibility(View.GONE);
        boxOfflineMaskView.setVisibility(View.GONE);
        popupWindow.showAtLocation(popupContentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Dims the activity window to 0.3 alpha behind the popup; the dismiss listener restores
        // 1.0.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.3f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    private void startCountdown() {
        // The first tick comes after 1000 ms and carries no TextView, so TimeHandler falls back to
        // authTipsTime. Example: the text "15" becomes 14 at 1 s, and at 15 s it reaches 0, which
        // calls showTimeoutError.
        Message msg = timeHandler.obtainMessage();
        msg.what = 0;
        timeHandler.sendMessageDelayed(msg, 1000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops a running scan while the screen is hidden; onStart can then restart it, because
        // isScanning is now false.
        if (isScanning) {
            isScanning = false;
            presenter.stopScan();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared so that later presenter callbacks are ignored; pending countdown ticks are
        // removed before the presenter is released.
        isAlive = false;
        dismissLoading();
        timeHandler.removeCallbacksAndMessages(null);
        presenter.release();
        ScreenLockUtil.releaseScreenOn(this);
    }

    @Override
    public void showMessage(String message) {
        new ErrorSweetToast(this)
                .enableDefaultTimeout()
                .setTitle(message)
                .show();
    }

    @Override
    public void setPresenter(IBluetoothLockAddSearchContract.IBluetoothLockAddSearchPresenter presenter) {

    }

    @Override
    public void onDeviceFound(BleDevice device) {
        LogUtil.info("SearchActivity", "scanned ble device");
        deviceListAdapter.addDevice(device);
        deviceListAdapter.notifyDataSetChanged();
    }

    /**
     * 当监听到BLE蓝牙扫描到的设备为 0 时, 则停止扫描尝试重新扫描
     */
    @Override
    public void onScanFinished() {
        // A finished scan with at least one device leaves the list as it is and starts no new
        // scan.
        if (0 == deviceListAdapter.getCount()) {
            LogUtil.info("SearchActivity", "search no device");
            if (null != presenter) {
                presenter.stopScan();
                startScanBleDevice();
            }
        }
    }

    @Override
    public boolean isActive() {
        return isAlive;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 10: OK initializes BLE, which starts a scan, and a cancel closes this
            // screen. Request code 12: only OK is handled, passing RESULT_OK to the caller and
            // closing.
            case 10:
                if (resultCode == Activity.RESULT_OK) {
                    initBle();
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    finish();
                }
                break;
            case 12:
                if (resultCode == Activity.RESULT_OK) {
                    setResult(Activity.RESULT_OK);
                    finish();
                }
                break;
            default:
        }
    }

    private void showTimeoutError() {
        // Only the connect and associate steps run a countdown, so only they map a timeout to a
        // message; showError then resets to search.
        if (configStep == ConfigBoxStep.CONNECT_BLUETOOTH_SMART_LOCK) {
            showError(getString(R.string.business_sl_kConnectBleLockTimeOut));
        } else if (configStep == ConfigBoxStep.ASSOCIATE_BLUETOOTH_SMART_LOCK) {
            showError(getString(R.string.business_sl_kAssociateTimeOut));
        }
    }

    @Override
    public void onBackPressed() {
        handleCancel();
    }

    @Override
    public void onAddFinished() {
        // Stops the connect countdown even when the step no longer matches, then moves on to
        // associating only if still in the connect step.
        timeHandler.removeCallbacksAndMessages(null);
        if (isAlive && configStep == ConfigBoxStep.CONNECT_BLUETOOTH_SMART_LOCK) {
            startAssociating();
        }
    }

    @Override
    public void onVerified() {
        // Stops the associate countdown; the network check that follows runs with no countdown.
        timeHandler.removeCallbacksAndMessages(null);
        if (isAlive && configStep == ConfigBoxStep.ASSOCIATE_BLUETOOTH_SMART_LOCK) {
            startCheckNetwork();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onNetworkChecked(boolean result) {
        if (isAlive && configStep == ConfigBoxStep.CHECK_NETWORK) {
            // A false result sends the user to Wi-Fi configuration and resets the popup without
            // cancelling the connection or rescanning. A true result takes the full reset below
            // and then notifies the listener held by BleLockConfigNetBoxManager, if there is one.
            if (!result) {
                Intent intent = new Intent(BluetoothLockAddStepSearchActivity.this, BluetoothLockConfigNetworkActivity.class);
                intent.putExtra("CONFIG_NETWORK_TYPE", "CONFIG_NETWORK");
                startActivity(intent);
                timeHandler.removeCallbacksAndMessages(null);
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                configStep = ConfigBoxStep.SEARCH_BLUETOOTH_SMART_LOCK;
                authMainText.setText(R.string.business_sl_kBluetoothAuthTips);
                authSubText.setText(R.string.business_sl_kValidateInTime);
                authTipsTime.setText("15");
                authAssociateMaskView.setVisibility(View.VISIBLE);
                checkBoxNetworkMaskView.setVisibility(View.GONE);
                boxOfflineMaskView.setVisibility(View.GONE);

            } else {
                // Called while configStep is still CHECK_NETWORK, so it cancels the connection and
                // schedules a rescan before the listener runs.
                resetToSearchStep();
                OnBleConfigNetBoxListener listener = BleLockConfigNetBoxManager.getInstance().getConfigListener();
                if (null != listener) {
                    listener.onConfigNetBox(this);
                }
            }
        }
    }

    @Override
    public void showError(String error) {
        // Resets first, while configStep still holds the failed step, so the connection is
        // cancelled and a rescan scheduled; the toast comes last.
        resetToSearchStep();
        if (null != dialog) {
            dialog.dismiss();
            dialog = null;
        }
        showMessage(error);
    }


    private void startAssociating() {
        // Reuses the same mask with new texts and a fresh "15". The countdown starts after the
        // text reset because TimeHandler counts down from whatever text is showing.
        configStep = ConfigBoxStep.ASSOCIATE_BLUETOOTH_SMART_LOCK;
        authMainText.setText(R.string.business_sl_kBluetoothConfigAssociateTips);
        authSubText.setText(R.string.business_sl_kBluetoothConfigAssociate);
        authTipsTime.setText("15");
        startCountdown();
        String boxSerial = BleLockConfigNetBoxManager.getInstance().getBoxSerial();
        presenter.verifyPassword(boxSerial);
    }

    private void startCheckNetwork() {
        // Switches to the network-check mask. No countdown starts, so this step ends only through
        // onNetworkChecked, an error or a cancel.
        configStep = ConfigBoxStep.CHECK_NETWORK;
        authAssociateMaskView.setVisibility(View.GONE);
        boxOfflineMaskView.setVisibility(View.GONE);
        checkBoxNetworkMaskView.setVisibility(View.VISIBLE);
        String boxSerial = BleLockConfigNetBoxManager.getInstance().getBoxSerial();
        presenter.checkNetwork(boxSerial);
    }

    private void handleCancel() {
        String message;
        // In the search step cancel closes the screen; in any later step it drops back to search
        // instead.
        if (configStep == ConfigBoxStep.SEARCH_BLUETOOTH_SMART_LOCK) {
            LogUtil.e("TEST", "finish");

            finish();
        } else {
            if (configStep == ConfigBoxStep.CONNECT_BLUETOOTH_SMART_LOCK) {
                message = getString(R.string.business_sl_kWaitForAuthConnect);
            } else if (configStep == ConfigBoxStep.ASSOCIATE_BLUETOOTH_SMART_LOCK) {
                message = getString(R.string.business_sl_kWaitForAssociate);
            } else if (configStep == ConfigBoxStep.CHECK_NETWORK) {
                message = getString(R.string.business_sl_kWaitForCheckBoxNetwork);
            } else {
                message = getString(R.string.business_sl_kBoxOffline);
            }
            resetToSearchStep();
        }
    }

    private void resetToSearchStep() {
        // Removing the countdown and dismissing the popup happen in every step. Cancelling, the
        // rescan and the UI reset happen only when a later step was active, so a repeated call
        // repeats none of them.
        timeHandler.removeCallbacksAndMessages(null);
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        if (configStep != ConfigBoxStep.SEARCH_BLUETOOTH_SMART_LOCK) {
            presenter.cancelConnect();

            // Restart scanning after a short delay
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Skips the scan if presenter is null; startScanBleDevice clears the list and
                    // sets isScanning.
                    if (null != presenter) {
                        startScanBleDevice();
                    }
                }
            }, 500);
            // The step becomes search at once, before the delayed scan runs, so callbacks from the
            // cancelled attempt fail their step checks.
            configStep = ConfigBoxStep.SEARCH_BLUETOOTH_SMART_LOCK;
            authMainText.setText(R.string.business_sl_kBluetoothAuthTips);
            authSubText.setText(R.string.business_sl_kValidateInTime);
            authTipsTime.setText("15");
            authAssociateMaskView.setVisibility(View.VISIBLE);
            checkBoxNetworkMaskView.setVisibility(View.GONE);
            boxOfflineMaskView.setVisibility(View.GONE);
        }
    }

    /*
     * Counts the tips time down once per second; holds the activity weakly so it is not leaked.
     */
    public static class TimeHandler extends Handler {
        private final WeakReference<BluetoothLockAddStepSearchActivity> activityRef;

        TimeHandler(BluetoothLockAddStepSearchActivity activity) {
            activityRef = new WeakReference<BluetoothLockAddStepSearchActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BluetoothLockAddStepSearchActivity activity = activityRef.get();
            // The activity may already have been collected; the tick is then dropped.
            if (activity == null) {
                return;
            }
            if (msg.what == 0) {
                if (activity.authTipsTime == null) {
                    return;
                }
                // msg.obj is null on the first tick from startCountdown and holds the TextView on
                // every later tick.
                TextView temp = (TextView) msg.obj;
                if (temp == null) {
                    temp = activity.authTipsTime;
                }
                // The count lives in the TextView text, so anything that sets it, such as a reset
                // to "15", changes a running countdown. parseInt needs the text to be a plain
                // integer.
                int time = Integer.parseInt(temp.getText().toString());
                time--;
                temp.setText("" + time);
                // Values below 0 do nothing; at exactly 0 the timeout message for the current step
                // is shown.
                if (time > 0) {
                    Message msgg = obtainMessage();
                    msgg.what = 0;
                    msgg.obj = temp;
                    sendMessageDelayed(msgg, 1000);
                } else if (time == 0) {
                    activityRef.get().showTimeoutError();
                }
            }

        }
    }
}
