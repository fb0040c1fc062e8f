/*
 * Writes info logs only while the EZSDK.showLog flag is set, so all stream logging can be switched
 * off together.
 */
package hik.pm.service.ezviz.sdkextensions.stream;

import android.util.Log;

import hik.pm.service.ezviz.sdkextensions.webapi.EZSDK;

public class StreamLoadLog {


    public static void info(String tag, String message) {
        if(EZSDK.showLog){
            Log.i(tag, message);
        }
    }
}
