// Stand-in for the EZVIZ open SDK (com.videogo), which can't be had: what the SDK keeps about this
// app and install (package, name, a hardware code kept in preferences), the sound switch and the
// access token.
package com.videogo.util;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;

import com.videogo.openapi.bean.EZAccessToken;

import java.util.UUID;

public class LocalInfo {
    private static final LocalInfo INSTANCE = new LocalInfo();
    private SharedPreferences preferences;
    private String packageName = "";
    private String appName = "";
    private EZAccessToken accessToken;

    public static LocalInfo getInstance() {
        return INSTANCE;
    }

    public static void init(Application application) {
        INSTANCE.preferences = application.getSharedPreferences("videogo_local_info", 0);
        INSTANCE.packageName = application.getPackageName();
        ApplicationInfo info = application.getApplicationInfo();
        CharSequence label = info != null ? application.getPackageManager().getApplicationLabel(info) : null;
        INSTANCE.appName = label != null ? label.toString() : INSTANCE.packageName;
    }

    public String getHardwareCode() {
        if (preferences == null) {
            return "";
        }
        String code = preferences.getString("hardwareCode", null);
        if (code == null) {
            code = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString("hardwareCode", code).apply();
        }
        return code;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }

    public boolean isSoundOpen() {
        return preferences == null || preferences.getBoolean("soundOpen", true);
    }

    public void setSoundOpen(boolean open) {
        if (preferences != null) {
            preferences.edit().putBoolean("soundOpen", open).apply();
        }
    }

    public EZAccessToken getEZAccesstoken() {
        return accessToken;
    }

    public void setEZAccesstoken(EZAccessToken accessToken) {
        this.accessToken = accessToken;
    }
}
