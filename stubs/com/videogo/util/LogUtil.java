// Stand-in for the EZVIZ open SDK (com.videogo), which can't be had: its log, written to
// android.util.Log while EZOpenSDK.showSDKLog(true) is set (errors always).
package com.videogo.util;

import android.util.Log;

public class LogUtil {
    private static boolean enabled;

    public static void setEnabled(boolean enabled) {
        LogUtil.enabled = enabled;
    }

    public static void d(String tag, String msg) {
        if (enabled) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (enabled) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
