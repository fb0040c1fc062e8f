/*
 * Sends each ILogger level to the matching android.util.Log call (d, i, w, e) with the tag and
 * message unchanged, so entries show in logcat under the caller's own tag.
 */
package hik.pm.frame.gaia.log;

import android.util.Log;

import hik.pm.frame.gaia.interfaces.external.ILogger;

import org.jetbrains.annotations.NotNull;

/**
 * Default logger implementation, backed by {@link android.util.Log}.
 */

public class DefaultLogger implements ILogger {
    @Override
    public void debug(@NotNull String tag, @NotNull String info) {
        Log.d(tag, info);
    }

    @Override
    public void info(@NotNull String tag, @NotNull String info) {
        Log.i(tag, info);
    }

    @Override
    public void warn(@NotNull String tag, @NotNull String info) {
        Log.w(tag, info);
    }

    @Override
    public void error(@NotNull String tag, @NotNull String info) {
        Log.e(tag, info);
    }
}
