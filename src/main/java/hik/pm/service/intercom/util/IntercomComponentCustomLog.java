/*
 * Static logging helpers that forward a tag and message to GaiaLog; debug writes through
 * GaiaLog.error and info through GaiaLog.info.
 */
package hik.pm.service.intercom.util;

import hik.pm.frame.gaia.log.GaiaLog;

public class IntercomComponentCustomLog {

    private static boolean enabled = true;

    public static void debug(String tag, String msg) {
            GaiaLog.error(tag, msg);
    }

    public static void info(String tag, String msg) {
            GaiaLog.info(tag, msg);
    }
}
