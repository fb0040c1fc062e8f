package hik.pm.service.player.util;

import hik.pm.frame.gaia.log.GaiaLog;

/**
 * Log of the play components; on while PCConstant.enableLog is set.
 */
public class PCCustomLog {

    public static boolean isDebug() {
        return PCConstant.enableLog;
    }

    public static void debug(String tag, String msg) {
        if (isDebug()) {
            GaiaLog.debug(tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        if (isDebug()) {
            GaiaLog.error(tag, msg);
        }
    }
}
