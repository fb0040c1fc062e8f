/*
 * Static logging facade for the Gaia frame that cannot be instantiated. Every method forwards to
 * the logger returned by Gaia.getActiveLogger(), fetched again on each call, so changing the
 * active logger affects the very next message. The throwable variants join the message and the
 * throwable's stack trace into one entry, debugWithStack appends caller frames built by
 * buildStackTrace, and the short forms only delegate to the long ones.
 */
package hik.pm.frame.gaia.log;

import android.util.Log;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import hik.pm.frame.gaia.core.Gaia;

/**
 * Provide logging methods for Gaia frame.
 */
public final class GaiaLog {
    private GaiaLog() {
    }

    public static void debug(@NonNull final String tag, @NonNull final String info) {
        Gaia.getActiveLogger().debug(tag, info);
    }

    public static void debugWithThrowable(@NonNull final String tag, @NonNull final String info,
                                          @Nullable final Throwable throwable) {
        // The message becomes info, a newline, then the Log.getStackTraceString text, sent as a
        // single debug entry so the trace stays attached to its message.
        Gaia.getActiveLogger().debug(tag, info + "\n" + Log.getStackTraceString(throwable));
    }

    public static void debugWithStack(@NonNull final String tag,
                                      @NonNull final String info,
                                      @IntRange final int stackDepth) {
        // The annotation sets no explicit bounds; stackDepth is clamped inside buildStackTrace
        // instead.
        Gaia.getActiveLogger().debug(tag, buildStackTrace(info, stackDepth));
    }

    public static void info(@NonNull final String tag, @NonNull final String info) {
        Gaia.getActiveLogger().info(tag, info);
    }

    public static void warn(@NonNull final String tag, @NonNull final String info) {
        Gaia.getActiveLogger().warn(tag, info);
    }

    public static void warnWithThrowable(@NonNull final String tag, @NonNull final String info,
                                         @Nullable final Throwable throwable) {
        // Same layout as debugWithThrowable, only at warn level.
        Gaia.getActiveLogger().warn(tag, info + "\n" + Log.getStackTraceString(throwable));
    }

    public static void error(@NonNull final String tag, @NonNull final String info) {
        Gaia.getActiveLogger().error(tag, info);
    }

    public static void errorWithThrowable(@NonNull final String tag, @NonNull final String info,
                                          @Nullable final Throwable throwable) {
        Gaia.getActiveLogger().error(tag, info + "\n" + Log.getStackTraceString(throwable));
    }

    /*
     * The short forms that callers use: d and v = debug, i = info, e = error.
     */
    public static void d(@NonNull final String tag, @NonNull final String info) {
        debug(tag, info);
    }

    public static void v(@NonNull final String tag, @NonNull final String info) {
        debug(tag, info);
    }

    public static void i(@NonNull final String tag, @NonNull final String info) {
        info(tag, info);
    }

    public static void e(@NonNull final String tag, @NonNull final String info) {
        error(tag, info);
    }

    private static String buildStackTrace(final String info, final int stackDepth) {
        // depth outside 1..8 falls back to a single frame
        int depth = stackDepth;
        // Example: stackDepth 0 or 12 both become 1, while 5 is kept as 5.
        if (depth < 1 || depth > 8) {
            depth = 1;
        }
        // The stack is captured inside this method, so the fixed starting index of 4 holds only
        // while debugWithStack calls it directly; an extra wrapper layer in between would shift
        // which frames are printed.
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();
        StringBuilder builder = new StringBuilder(info);
        // skip the frames of the logging helpers themselves
        for (int i = 4; i < depth + 4; i++) {
            // With depth 3 the loop reads elements[4], [5] and [6], nearest caller first, each
            // appended on its own line below the message as Class.method(File:line).
            StackTraceElement element = elements[i];
            builder.append("\n")
                    .append(element.getClassName())
                    .append(".")
                    .append(element.getMethodName())
                    .append("(")
                    .append(element.getFileName())
                    .append(":")
                    .append(element.getLineNumber())
                    .append(")");
        }
        return builder.toString();
    }
}
