/*
 * Forwards log messages to the Gaia logger, gating each call on the static logLevel: a message
 * passes only when logLevel is at or below the method's own level, from verbose at 1 to error at
 * 5. With the starting value of 6, every check fails and nothing is forwarded. The one-argument
 * forms take their tag from the calling source file via getCallerClassName. The short names e, i,
 * infoTag, d, log and print map onto the same levels.
 */
package hik.pm.tool.utils;

import hik.pm.frame.gaia.core.Gaia;

@Deprecated
public class LogUtil {
    // Levels: 1 verbose, 2 debug, 3 info, 4 warning, 5 error, 6 disabled
    private static int logLevel = 6;
    private static boolean logEnabled;

    private LogUtil() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static void verbose(String tag, String msg) {
        if (logLevel <= 1) {
            // Verbose messages go to the logger's debug channel, because the logger calls shown
            // offer no verbose channel.
            Gaia.getLogger().debug(tag, msg);
        }
    }

    public static void verbose(String msg) {
        if (logLevel <= 1) {
            Gaia.getLogger().debug(getCallerClassName(), msg);
        }
    }

    public static void debug(String tag, String msg) {
        if (logLevel <= 2) {
            Gaia.getLogger().debug(tag, msg);
        }
    }

    public static void debug(String msg) {
        if (logLevel <= 2) {
            Gaia.getLogger().debug(getCallerClassName(), msg);
        }
    }

    public static void info(String tag, String msg) {
        if (logLevel <= 3) {
            Gaia.getLogger().info(tag, msg);
        }
    }

    public static void info(String msg) {
        if (logLevel <= 3) {
            Gaia.getLogger().info(getCallerClassName(), msg);
        }
    }

    public static void warn(String tag, String msg) {
        if (logLevel <= 4) {
            Gaia.getLogger().warn(tag, msg);
        }
    }

    public static void warn(String msg) {
        if (logLevel <= 4) {
            Gaia.getLogger().warn(getCallerClassName(), msg);
        }
    }

    public static void error(String tag, String msg) {
        if (logLevel <= 5) {
            Gaia.getLogger().error(tag, msg);
        }
    }

    public static void error(String msg) {
        if (logLevel <= 5) {
            Gaia.getLogger().error(getCallerClassName(), msg);
        }
    }

    /*
     * The short forms that callers use: e = error, i and infoTag = info, d, log and print = debug.
     * Each one-argument form reads the caller's frame itself, so it names the caller.
     */
    public static void e(String tag, String msg) {
        error(tag, msg);
    }

    public static void e(String msg) {
        // This body repeats error(String) instead of calling it, because getCallerClassName counts
        // stack frames and an extra call would make LogUtil itself the reported caller.
        if (logLevel <= 5) {
            Gaia.getLogger().error(getCallerClassName(), msg);
        }
    }

    public static void i(String tag, String msg) {
        info(tag, msg);
    }

    public static void infoTag(String tag, String msg) {
        info(tag, msg);
    }

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void log(String tag, String msg) {
        debug(tag, msg);
    }

    public static void log(String msg) {
        if (logLevel <= 2) {
            Gaia.getLogger().debug(getCallerClassName(), msg);
        }
    }

    public static void print(String msg) {
        if (logLevel <= 2) {
            Gaia.getLogger().debug(getCallerClassName(), msg);
        }
    }

    private static String getCallerClassName() {
        // Frame 0 is this method, frame 1 is the public log method and frame 2 is its caller; this
        // holds only when a public method calls it directly.
        StackTraceElement[] stElements = new Exception().getStackTrace();
        int callStack = 2;
        String callerClassName = stElements[callStack].getFileName();
        // Cuts the file name at its last dot, so "MainActivity.java" becomes the tag
        // "MainActivity".
        callerClassName = callerClassName.substring(0, callerClassName.lastIndexOf("."));
        return callerClassName;
    }
}
