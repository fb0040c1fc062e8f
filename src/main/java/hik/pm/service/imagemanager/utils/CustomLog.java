package hik.pm.service.imagemanager.utils;

import hik.pm.frame.gaia.log.GaiaLog;
import hik.pm.service.imagemanager.base.DebugConstant;

/**
 * The image manager's debug log, on while DebugConstant.DEBUG.CUSTOM_LOG is.
 */
public final class CustomLog {
    private CustomLog() {
    }

    public static void log(String tag, String message) {
        if (DebugConstant.DEBUG.CUSTOM_LOG.isOpenTag()) {
            GaiaLog.debug(tag, message);
        }
    }
}
