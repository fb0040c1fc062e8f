/*
 * Wraps GaiaLog so that one switch decides whether debug and info lines from the play components
 * are written, while errors are written regardless of it.
 */
package hik.pm.service.imagemanager.utils;

import android.util.Log;

import hik.pm.frame.gaia.log.GaiaLog;
import hik.pm.service.imagemanager.base.DebugConstant;

/**
 * The play components' log: debug and info while DebugConstant.DEBUG.PC_CUSTOM_LOG is on,
 * failures always.
 */
public final class PCCustomLog {
    private PCCustomLog() {
    }

    public static void logDebug(String tag, String message) {
        if (DebugConstant.DEBUG.PC_CUSTOM_LOG.isOpenTag()) {
            GaiaLog.debug(tag, message);
        }
    }

    public static void logInfo(String tag, String message) {
        if (DebugConstant.DEBUG.PC_CUSTOM_LOG.isOpenTag()) {
            GaiaLog.info(tag, message);
        }
    }

    public static void logThrowable(String tag, String message, Throwable throwable) {
        // The stack trace is appended to the message as a single string, and a null throwable adds
        // an empty string.
        GaiaLog.error(tag, message + " " + Log.getStackTraceString(throwable));
    }
}
