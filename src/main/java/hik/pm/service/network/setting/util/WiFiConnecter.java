package hik.pm.service.network.setting.util;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * Joins the phone to a Wi-Fi network (a device's hotspot) by name and password. The listener gets
 * onStart, then onConnected when joined, then onResult with a code (0 joined, 1 wrong password,
 * 2 network not found, 4 could not join) and onFinish.
 */
public class WiFiConnecter {
    private final WifiManager wifiManager;

    public WiFiConnecter(Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    @SuppressWarnings("deprecation")
    public void connect(String ssid, String password, ActionListener listener) {
        listener.onStart(ssid);
        String quoted = "\"" + ssid + "\"";
        WifiInfo info = wifiManager.getConnectionInfo();
        int code;
        if (info != null && quoted.equals(info.getSSID())) {
            code = 0;
        } else {
            WifiConfiguration configuration = new WifiConfiguration();
            configuration.SSID = quoted;
            if (password == null || password.isEmpty()) {
                configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            } else {
                configuration.preSharedKey = "\"" + password + "\"";
            }
            int networkId = wifiManager.addNetwork(configuration);
            if (networkId == -1) {
                code = 2;
            } else {
                code = wifiManager.enableNetwork(networkId, true) ? 0 : 4;
            }
        }
        if (code == 0) {
            listener.onConnected(wifiManager.getConnectionInfo());
        }
        listener.onResult(code == 0, code);
        listener.onFinish();
    }

    public interface ActionListener {
        void onStart(String targetSsid);

        void onConnected(WifiInfo currentWifiInfo);

        void onFinish();

        void onResult(boolean connected, int errorCode);
    }
}
