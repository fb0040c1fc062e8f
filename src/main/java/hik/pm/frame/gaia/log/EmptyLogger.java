/*
 * ILogger whose four methods discard every message, limited by @RestrictTo to library scope, so it
 * can fill any place that needs an ILogger while producing no output at all.
 */
package hik.pm.frame.gaia.log;

import androidx.annotation.RestrictTo;

import hik.pm.frame.gaia.interfaces.external.ILogger;

import org.jetbrains.annotations.NotNull;

/**
 * Empty implementation of {@link ILogger}
 */

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class EmptyLogger implements ILogger {
    @Override
    public void debug(@NotNull String tag, @NotNull String info) {
        // no implementation
    }

    @Override
    public void info(@NotNull String tag, @NotNull String info) {
        // no implementation
    }

    @Override
    public void warn(@NotNull String tag, @NotNull String info) {
        // no implementation
    }

    @Override
    public void error(@NotNull String tag, @NotNull String info) {
        // no implementation
    }
}
