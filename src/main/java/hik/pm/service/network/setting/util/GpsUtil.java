/*
 * isLocationEnabled counts location as on when either the GPS or the network provider is enabled,
 * and as off when no LocationManager comes back; openLocationSettings only opens the system
 * location settings screen and reports nothing back.
 */
package hik.pm.service.network.setting.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

/** Location service state (the phone needs it to read Wi-Fi names) and its settings page. */
public class GpsUtil {

    public static boolean isLocationEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    public static void openLocationSettings(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }
}
