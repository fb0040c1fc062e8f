// Stand-in for the EZVIZ stream library (com.ezviz.stream), which can't be had: its log, written
// to android.util.Log.
package com.ezviz.stream;

import android.util.Log;

public class LogUtil {
    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
