/*
 * One shared instance holds a WifiManager taken from the first caller's application context, and
 * later context arguments are ignored; when no WifiManager exists, isWifiEnabled reports false.
 */
package hik.pm.service.network.setting.util;

import android.content.Context;
import android.net.wifi.WifiManager;

/** The phone's Wi-Fi state. */
public class WifiConnectionUtil {
    private static WifiConnectionUtil instance;
    private final WifiManager wifiManager;

    private WifiConnectionUtil(Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public static synchronized WifiConnectionUtil getInstance(Context context) {
        if (instance == null) {
            instance = new WifiConnectionUtil(context);
        }
        return instance;
    }

    public boolean isWifiEnabled() {
        return wifiManager != null && wifiManager.isWifiEnabled();
    }
}
