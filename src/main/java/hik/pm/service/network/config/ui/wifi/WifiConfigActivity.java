/*
 * Collects the password for the Wi-Fi network the phone is currently on and passes the SSID and
 * trimmed password to WifiConnectActivity. The name field is filled from the live connection on
 * create and refilled whenever a local broadcast with the connectivity-change action arrives. The
 * receiver is registered in onCreate and unregistered in onDestroy. The create path, the broadcast
 * path and the Next button all go through getConnectedSsid, which shows a warning toast whenever
 * it returns an empty string.
 */
package hik.pm.service.network.config.ui.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import hik.pm.service.network.config.R;
import hik.pm.service.network.config.ui.BaseActivity;
import hik.pm.tool.utils.NetworkUtil;
import hik.pm.widget.sweettoast.preset.WarningSweetToast;
import hik.pm.widget.text.edittext.ResetEditText;

public class WifiConfigActivity extends BaseActivity {

    private EditText wifiNameEdit;
    private ResetEditText wifiPasswordEdit;
    private Button nextButton;
    private NetWorkChangeBroadcastReceiver networkReceiver;
    private LocalBroadcastManager broadcastManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.service_nc_wifi_config_activity);

        initViews();
        fillWifiName();
        setNextButtonListener();
        // Registered after initViews, so by the time a broadcast can arrive the name field it
        // updates has been looked up.
        registerNetworkReceiver();
    }

    private void registerNetworkReceiver() {
        broadcastManager = LocalBroadcastManager.getInstance(WifiConfigActivity.this);
        networkReceiver = new NetWorkChangeBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        // LocalBroadcastManager delivers only broadcasts sent within this app process with this
        // action, not system connectivity broadcasts.
        filter.addAction("com.dalsabex.conn.CONNECTIVITY_CHANGE");
        broadcastManager.registerReceiver(networkReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        // Must pair with the registration in onCreate; unregistering here keeps the manager from
        // delivering to a destroyed activity.
        broadcastManager.unregisterReceiver(networkReceiver);
        super.onDestroy();
    }

    private void setNextButtonListener() {
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The SSID is read again from the live connection, not taken from the name field,
                // so edits to that field have no effect.
                String ssid = getConnectedSsid();
                if (!TextUtils.isEmpty(ssid)) {
                    // The password is trimmed and may be empty; nothing happens if the SSID came
                    // back empty, because the warning has already been shown.
                    WifiConnectActivity.startWithCredentials(WifiConfigActivity.this, ssid, wifiPasswordEdit.getText().toString().trim());
                }
            }
        });
    }

    private void initViews() {
        wifiNameEdit = findViewById(R.id.wifi_name);
        wifiPasswordEdit = findViewById(R.id.wifi_password);
        nextButton = findViewById(R.id.next_btn);
    }

    private void fillWifiName() {
        String ssid = getConnectedSsid();
        // On failure the field keeps its layout default, unlike the broadcast path, which writes
        // the empty string.
        if (!TextUtils.isEmpty(ssid)) {
            wifiNameEdit.setText(ssid);
        }
    }

    // Returns the current Wi-Fi SSID, or an empty string after warning the user
    private String getConnectedSsid() {
        // Two failure cases, each with its own warning: not on Wi-Fi at all, or on Wi-Fi but with
        // no usable SSID.
        if (!NetworkUtil.isWifiConnected(WifiConfigActivity.this)) {
            new WarningSweetToast(WifiConfigActivity.this).enableDefaultTimeout().setCancelableOnTouchOutside(true).setTitle(getString(R.string.service_nc_kPleaseSwitchToWiFi)).show();
            return "";
        }
        String ssid = NetworkUtil.getWifiSsid(WifiConfigActivity.this);
        if (TextUtils.isEmpty(ssid)) {
            new WarningSweetToast(WifiConfigActivity.this).enableDefaultTimeout().setCancelableOnTouchOutside(true).setTitle(getString(R.string.service_nc_kUselessSSID)).show();
            return "";
        }
        return ssid;
    }

    @Override
    protected void initTitleBar() {
        titleBar = findViewById(R.id.title_bar);
        titleBar.setLeftVisible(true);
        titleBar.setRightVisible(false);
        titleBar.setTitle(getString(R.string.service_nc_kWiFiConfig));
        titleBar.setLeftIcon(R.drawable.service_nc_titlebar_back_selector);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    class NetWorkChangeBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each matching broadcast re-reads the SSID and can show a warning toast, and an empty
            // result clears the name field.
            if (intent.getAction().equals("com.dalsabex.conn.CONNECTIVITY_CHANGE")) {
                String ssid = getConnectedSsid();
                // The guard covers a broadcast that arrives before initViews has set the field.
                if (wifiNameEdit != null) {
                    wifiNameEdit.setText(ssid);
                }
            }
        }
    }
}
