/*
 * Reads connectivity state through Android system services: ConnectivityManager tells whether the
 * active network is connected and whether it is Wi-Fi, and WifiManager gives the current SSID.
 * When a service or the network info is missing, each method returns false or "" instead of
 * throwing. The two connectivity checks need ACCESS_NETWORK_STATE.
 */
package hik.pm.tool.utils;

import android.Manifest.permission;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import androidx.annotation.RequiresPermission;

/**
 * Network utils
 *
 */
public class NetworkUtil {

    private NetworkUtil() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * Network status available.
     *
     * @param context Application context.
     * @return True or false.
     */
    @RequiresPermission(permission.ACCESS_NETWORK_STATE)
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (null != cm) {
            NetworkInfo info = cm.getActiveNetworkInfo();
            // Both isConnected and a CONNECTED state are required before it reports true; a null
            // active network counts as offline.
            if (null != info && info.isConnected() && info.getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断Wifi网络是否可用
     *
     * @param context Application context.
     * @return True or false
     */
    @RequiresPermission(permission.ACCESS_NETWORK_STATE)
    public static boolean isWifiConnected(Context context) {
        boolean isWifi = false;
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager != null) {
            NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
            if (null != activeNetwork) {
                // Only the type of the active network is tested here, not its connection state.
                if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                    isWifi = true;
                }
            }
        }
        return isWifi;
    }

    /**
     * Obtains the SSID name of the wifi.
     *
     * @param context Application context.
     * @return Wifi SSID
     */
    public static String getWifiSsid(Context context) {
        // The WifiManager is looked up through the application context rather than the caller's
        // context.
        Context appContext = context.getApplicationContext();
        WifiManager wifiManager = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
        String ssid = "";
        if (null != wifiManager) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo != null) {
                ssid = wifiInfo.getSSID();
                // getSSID may wrap the name in double quotes, so "\"Home\"" becomes Home; every
                // quote in the name is removed. If getSSID gives null, isEmpty skips the replace
                // and null is returned.
                if (!TextUtils.isEmpty(ssid) && ssid.contains("\"")) {
                    ssid = ssid.replace("\"", "");
                }
            }
        }
        return ssid;
    }

}
