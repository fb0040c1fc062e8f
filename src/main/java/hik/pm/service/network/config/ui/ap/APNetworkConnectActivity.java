/*
 * Screen for the hotspot step of network setup. It shows the SSID and password from
 * NetworkConfigParam, lets the user copy the password and open the system Wi-Fi settings, and
 * enables Next only while the phone is on that SSID. Next asks the presenter to search for the
 * param's device serial. showSadpDevice opens DeviceActivateActivity with request code 1003, and a
 * successful result logs in as "admin" with the new password. showActivatedDevice opens
 * LoginDeviceActivity and showErrorCode opens APWifiConfigActivity with a user id. selectedDevice
 * carries the found device across the activation round trip.
 */
package hik.pm.service.network.config.ui.ap;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import hik.pm.service.network.config.R;
import hik.pm.service.network.config.domain.model.APLoginInfo;
import hik.pm.service.network.config.domain.model.SADPDevice;
import hik.pm.service.network.config.external.NetworkConfigApi;
import hik.pm.service.network.config.external.NetworkConfigParam;
import hik.pm.service.network.config.presentation.ap.APNetworkConnectPresenter;
import hik.pm.service.network.config.presentation.ap.IAPNetworkConnectContract;
import hik.pm.service.network.config.ui.BaseActivity;
import hik.pm.service.network.config.ui.activate.DeviceActivateActivity;
import hik.pm.tool.utils.LogUtil;
import hik.pm.tool.utils.NetworkUtil;
import hik.pm.widget.sweettoast.SweetToast;
import hik.pm.widget.sweettoast.preset.ErrorSweetToast;
import hik.pm.widget.sweettoast.preset.MaterialLoadingSweetToast;
import hik.pm.widget.sweettoast.preset.SuccessSweetToast;
import hik.pm.widget.sweettoast.preset.WarningSweetToast;

public class APNetworkConnectActivity extends BaseActivity implements IAPNetworkConnectContract.IView {

    /**
     * Assigned only through setPresenter/bindPresenter; onCreate creates the presenter but does
     * not store it itself.
     */
    private IAPNetworkConnectContract.IPresenter presenter;

    private TextView ssidText;
    private TextView wifiSettingTip;
    private TextView copyButton;
    private Button settingButton;
    private Button nextButton;

    private SweetToast toast;

    /**
     * Set true in onCreate and false in onDestroy; isActive returns it.
     */
    private boolean isActive;
    /**
     * Device from the last showSadpDevice, kept for the login after activation; cleared on every
     * Next click.
     */
    private SADPDevice selectedDevice;

    /**
     * Created on the main thread in onCreate, so work posted to it runs on that thread.
     */
    private Handler handler;

    @Override
    public void setPresenter(IAPNetworkConnectContract.IPresenter presenter) {
        bindPresenter(presenter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_nc_ap_network_connect_activity);

        isActive = true;

        handler = new Handler();
        initViews();

        new APNetworkConnectPresenter(this);
    }

    @Override
    protected void initTitleBar() {
        titleBar = findViewById(R.id.title_bar);
        titleBar.setLeftVisible(true);
        titleBar.setRightVisible(false);
        titleBar.setTitleRes(R.string.service_nc_kAPConnection);
        titleBar.setLeftIcon(R.drawable.service_nc_titlebar_back_selector);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
    }

    private void initViews() {
        ssidText = findViewById(R.id.ssid);
        wifiSettingTip = findViewById(R.id.wifi_setting_tip);
        copyButton = findViewById(R.id.copy_btn);

        // With a null param no SSID is shown, the copy button is hidden and Next does nothing.
        final NetworkConfigParam param = NetworkConfigApi.getInstance().getParam();
        if (param != null) {
            final String ssid = param.getSsid();
            final String password = param.getPassword();
            ssidText.setText(ssid);

            // With no password the tip names only the SSID. Otherwise the tip shows both values
            // and the copy button puts the password on the clipboard.
            if (TextUtils.isEmpty(password)) {
                copyButton.setVisibility(View.GONE);
                wifiSettingTip.setText(String.format(getString(R.string.service_nc_kPleaseSelectThisWiFi), ssid));
            } else {
                copyButton.setVisibility(View.VISIBLE);
                wifiSettingTip.setText(String.format(getString(R.string.service_nc_kPleaseSelectThisWiFiWithPassword), ssid, password));
                copyButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Copies the plain password under the label "text" and confirms with a
                        // short success toast.
                        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clipData = ClipData.newPlainText("text", password);
                        clipboardManager.setPrimaryClip(clipData);
                        SuccessSweetToast successSweetToast = new SuccessSweetToast(APNetworkConnectActivity.this);
                        successSweetToast.setTitleRes(R.string.service_nc_kCopySucceed);
                        successSweetToast.enableDefaultTimeout();
                        successSweetToast.show();
                    }
                });
            }
        } else {
            copyButton.setVisibility(View.GONE);
        }

        settingButton = findViewById(R.id.setting_btn);
        settingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system Wi-Fi settings; coming back runs onStart, which re-checks the
                // connected SSID.
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
            }
        });

        nextButton = findViewById(R.id.next_btn);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forget any earlier device so onActivityResult cannot log in to an old one.
                selectedDevice = null;
                if (param != null) {
                    presenter.startSearch(param.getDeviceSerial());
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Checked on every start, not just on creation, so Next follows Wi-Fi changes made in the
        // settings screen.
        boolean isValidWifi = isConnectedToDeviceWifi();
        nextButton.setEnabled(isValidWifi);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1003 matches the code used in showSadpDevice. A missing extra reads as 2, which is
        // neither 0 (activated now) nor 1 (already activated), so nothing happens. A cancelled
        // activation is ignored as well.
        if (requestCode == 1003 && resultCode == RESULT_OK && data != null) {
            int result = data.getIntExtra("activate_result", 2);
            if (result == 0 || result == 1) {
                final String password = data.getStringExtra("activate_pwd");
                // Runs on the main thread after this callback returns. selectedDevice is the
                // device from showSadpDevice(); if it was lost with a recreated activity, the
                // search runs again instead. Login uses "admin" and the password just set during
                // activation.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (selectedDevice == null) {
                            NetworkConfigParam param = NetworkConfigApi.getInstance().getParam();
                            if (param != null) {
                                presenter.startSearch(param.getDeviceSerial());
                            }
                            return;
                        }
                        APLoginInfo loginInfo = new APLoginInfo();
                        loginInfo.setIp(selectedDevice.getIpv4Address());
                        loginInfo.setPort(selectedDevice.getPort());
                        loginInfo.setUserName("admin");
                        loginInfo.setPassword(password);
                        presenter.login(loginInfo);
                    }
                });
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        close();
    }

    @Override
    protected void onDestroy() {
        // Stops the search before teardown; isActive turns false only after super returns.
        presenter.stopSadp();
        super.onDestroy();
        isActive = false;
    }

    public void bindPresenter(IAPNetworkConnectContract.IPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean isActive() {
        return isActive;
    }

    @Override
    public void showErrorToast(String errorMessage) {
        new ErrorSweetToast(this).setTitle(errorMessage)
                .enableDefaultTimeout()
                .setCancelableOnTouchOutside(true)
                .show();
    }

    @Override
    public String getResourceString(@StringRes int res) {
        return getString(res);
    }

    @Override
    public void showLoading(String message) {
        // Not cancelable, so back cannot close it while work runs; hideLoading closes it.
        toast = new MaterialLoadingSweetToast(this).setTitle(message);
        toast.setCancelable(false);
        toast.show();
    }

    @Override
    public void hideLoading() {
        // Does nothing when no toast exists, and clears the reference so a second call also does
        // nothing.
        if (toast != null) {
            if (toast.isShowing()) {
                toast.dismiss();
            }
            toast = null;
        }
    }

    @Override
    public void showSadpDevice(SADPDevice device) {
        LogUtil.debug("AP模式连接：搜索到设备，设备未激活");
        // Stored for the login in onActivityResult, then activation is launched with request code
        // 1003.
        selectedDevice = device;
        DeviceActivateActivity.start(this, device.getSerialNo(), 1003);
    }

    @Override
    public void showNoDeviceFound() {
        new WarningSweetToast(this).setTitle(getString(R.string.service_nc_kSearchDeviceNoResult))
                .setCancelableOnTouchOutside(true)
                .setCancelableByBack(true)
                .enableDefaultTimeout()
                .show();
    }

    @Override
    public void showActivatedDevice(SADPDevice device) {
        // Passes the device's address and port to LoginDeviceActivity under AP_LOGIN_IP and
        // AP_LOGIN_PORT.
        Intent intent = new Intent(this, LoginDeviceActivity.class);
        intent.putExtra("AP_LOGIN_IP", device.getIpv4Address());
        intent.putExtra("AP_LOGIN_PORT", device.getPort());
        startActivity(intent);
    }

    @Override
    public void showErrorCode(int userId) {
        // The user id is passed as AP_LOGIN_USER_ID, which APWifiConfigActivity reads into
        // selectedUserId.
        Intent configIntent = new Intent(this, APWifiConfigActivity.class);
        configIntent.putExtra("AP_LOGIN_USER_ID", userId);
        startActivity(configIntent);
    }

    private void close() {
        finish();
    }

    /**
     * True only if Wi-Fi is connected, its SSID is non-empty, the param exists and the SSID equals
     * the param's SSID exactly (String.equals, case-sensitive). Example: a phone on mobile data
     * only returns false at the first check; a phone on the param's SSID returns true.
     */
    private boolean isConnectedToDeviceWifi() {
        boolean isReturn = false;
        boolean isWifiConnected = NetworkUtil.isWifiConnected(this);
        if (!isWifiConnected) {
            return false;
        }
        String connectedSsid = NetworkUtil.getWifiSsid(this);
        if (TextUtils.isEmpty(connectedSsid)) {
            return false;
        }
        NetworkConfigParam param = NetworkConfigApi.getInstance().getParam();
        if (null == param) {
            return false;
        }

        if (connectedSsid.equals(param.getSsid())) {
            isReturn = true;
        }
        return isReturn;
    }
}
