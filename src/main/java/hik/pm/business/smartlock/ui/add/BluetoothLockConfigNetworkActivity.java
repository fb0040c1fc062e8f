/*
 * Gathers the phone's current Wi-Fi SSID and a typed password and passes them to the presenter's
 * configNetwork, together with the network type from the launching intent. The SSID field is
 * filled at start and refreshed by a local broadcast receiver. The Next button first checks
 * presenter.isConnected, then shows a loading state and sends the data. On success, a toast is
 * shown on the main thread, and its dismissal closes the screen.
 */
package hik.pm.business.smartlock.ui.add;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import hik.pm.business.smartlock.R;
import hik.pm.business.smartlock.ble.BleManager;
import hik.pm.business.smartlock.presenter.add.BluetoothLockConfigNetworkPresenter;
import hik.pm.business.smartlock.presenter.add.IBluetoothLockConfigNetworkContract;
import hik.pm.business.smartlock.ui.BaseActivity;
import hik.pm.tool.utils.NetworkUtil;
import hik.pm.widget.sweettoast.SweetToast;
import hik.pm.widget.sweettoast.preset.ErrorSweetToast;
import hik.pm.widget.sweettoast.preset.SuccessSweetToast;
import hik.pm.widget.text.edittext.ResetEditText;
import hik.pm.widget.titlebar.TitleBar;

/**
 * 通过蓝牙配置网关网络的界面
 */
public class BluetoothLockConfigNetworkActivity extends BaseActivity
        implements IBluetoothLockConfigNetworkContract.IBluetoothLockConfigNetworkView {
    private IBluetoothLockConfigNetworkContract.IBluetoothLockConfigNetworkPresenter presenter;
    private EditText wifiNameEdit;
    private ResetEditText passwordEdit;
    private Button nextButton;
    private NetWorkChangeBroadcastReceiver networkChangeReceiver;
    private boolean isActive;
    private LocalBroadcastManager localBroadcastManager;
    private String networkType;

    /**
     * Refreshes the SSID field when the action registered in registerNetworkReceiver arrives. When
     * Wi-Fi is off, getCurrentSsid toasts and returns "", which clears the field.
     */
    class NetWorkChangeBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.dalsabex.conn.CONNECTIVITY_CHANGE")) {
                String wifiSsid = getCurrentSsid();
                if (wifiNameEdit != null)
                    wifiNameEdit.setText(wifiSsid);
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_sl_wifi_config_activity);
        // initWifiName reads networkType from the intent, so it must run before initPresenter,
        // which passes that value to the presenter.
        showOpenBluetoothDialog();
        initWifiName();
        initNextButton();
        registerNetworkReceiver();
        initPresenter();
        checkBleEnvironment();
        isActive = true;
    }

    private void showOpenBluetoothDialog() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitleRes(R.string.business_sl_kWiFiConfig);
        titleBar.setRightVisible(false);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // These lookups are needed by initWifiName and initNextButton, which run next.
        wifiNameEdit = (EditText) findViewById(R.id.wifi_name);
        passwordEdit = (ResetEditText) findViewById(R.id.wifi_password);
        nextButton = (Button) findViewById(R.id.next_btn);
    }

    private void initWifiName() {
        String ssid = getCurrentSsid();
        // An empty SSID leaves the field as it was; getCurrentSsid has already shown the reason.
        if (!TextUtils.isEmpty(ssid)) {
            wifiNameEdit.setText(ssid);
        }
        Intent intent = getIntent();
        if (intent != null) {
            networkType = intent.getStringExtra("CONFIG_NETWORK_TYPE");
        }
    }

    private void initNextButton() {
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Refuses with a toast, and no loading state, when the presenter reports no
                // connection.
                if (!presenter.isConnected()) {
                    showMessage(getString(R.string.business_sl_kBleDisconnectRemind));
                    return;
                }
                // The SSID sent is read fresh from the system, not from the edit field. If it is
                // empty, nothing is sent, and the toast from getCurrentSsid is the only feedback.
                String ssid = getCurrentSsid();
                if (!TextUtils.isEmpty(ssid)) {
                    showLoading4(getString(R.string.business_sl_kConfigingWiFi));
                    // The password is trimmed, and an empty password is still sent.
                    presenter.configNetwork(ssid, passwordEdit.getText().toString().trim());
                }
            }
        });
    }

    private void registerNetworkReceiver() {
        // Registered with LocalBroadcastManager, so only broadcasts sent through that manager
        // inside the app arrive; onDestroy unregisters it.
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        networkChangeReceiver = new NetWorkChangeBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.dalsabex.conn.CONNECTIVITY_CHANGE");
        localBroadcastManager.registerReceiver(networkChangeReceiver, filter);
    }

    private void initPresenter() {
        presenter = new BluetoothLockConfigNetworkPresenter(this, networkType);
    }

    private void checkBleEnvironment() {
        if (isBluetoothLeSupported() && checkBluetoothEnabled()) {
            initBle();
        }
    }

    private void initBle() {
        presenter.initialize(new BleManager.OnInitializeListener() {
            @Override
            public void onInitialized() {

            }

            @Override
            public void onInitializeFailed() {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared so isActive reports false once the screen is gone, before the presenter is
        // released and the receiver unregistered.
        isActive = false;
        presenter.release();
        localBroadcastManager.unregisterReceiver(networkChangeReceiver);
    }

    @Override
    public void onConfigSuccess() {

        // Posted to the main looper so the presenter may call this from any thread; the screen
        // closes only after the success toast is dismissed.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                SweetToast sweetToast = new SuccessSweetToast(BluetoothLockConfigNetworkActivity.this).setTitleRes(R.string.business_sl_kWifiConfigSuccess).enableDefaultTimeout();
                sweetToast.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        finish();
                    }
                });
                sweetToast.show();
            }
        });
    }

    @Override
    public boolean isActive() {
        return isActive;
    }

    @Override
    public void setPresenter(IBluetoothLockConfigNetworkContract.IBluetoothLockConfigNetworkPresenter presenter) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showMessage(String message) {
        new ErrorSweetToast(this)
                .enableDefaultTimeout()
                .setTitle(message)
                .show();
    }

    private String getCurrentSsid() {
        // Returns "" in two cases, each with its own toast: no Wi-Fi connection, or an empty SSID
        // from NetworkUtil.
        if (!NetworkUtil.isWifiConnected(this)) {
            showMessage(getString(R.string.business_sl_kPleaseSwitchToWiFi));
            return "";
        }
        String ssid = NetworkUtil.getWifiSsid(this);
        if (TextUtils.isEmpty(ssid)) {
            showMessage(getString(R.string.business_sl_kUselessSSID));
            return "";
        } else {
            return ssid;
        }
    }
}
