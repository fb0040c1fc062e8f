/*
 * Decides whether the installed app version differs from the one last saved in private
 * preferences, storing the new name and code when it does. getPackageInfo2 logs and returns null
 * when the lookup fails, and isVersionChanged treats that as a change without storing anything.
 */
package hik.pm.frame.gaia.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.RestrictTo;

import hik.pm.frame.gaia.log.GaiaLog;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class PackageUtils {
    public static boolean isVersionChanged(Context context) {
        PackageInfo info = getPackageInfo2(context);
        // A failed lookup counts as changed, and nothing is written to preferences.
        if (null == info) {
            return true;
        }

        String versionName = info.versionName;
        int versionCode = info.versionCode;

        SharedPreferences sp = context.getSharedPreferences("SP_GAIA_CACHE", Context.MODE_PRIVATE);
        String lastVName = sp.getString("LAST_VERSION_NAME", null);
        int lastVCode = sp.getInt("LAST_VERSION_CODE", -1);
        // Name and code must both match; on a first run the stored name is null, so the result is
        // true.
        boolean isChanged = !(versionName.equals(lastVName) && versionCode == lastVCode);
        // apply() writes in the background, so a call straight after this one may still read the
        // old values from disk but sees them in memory.
        if (isChanged) {
            sp.edit()
                    .putString("LAST_VERSION_NAME", versionName)
                    .putInt("LAST_VERSION_CODE", versionCode)
                    .apply();
        }
        return isChanged;
    }

    public static PackageInfo getPackageInfo2(Context context) {
        PackageInfo packageInfo = null;
        try {
            // The GET_CONFIGURATIONS flag asks for configuration data in addition to the basic
            // name and code read here.
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
        } catch (PackageManager.NameNotFoundException e) {
            GaiaLog.error("Gaia >>> ", "获取包信息失败！");
        }
        return packageInfo;
    }
}
