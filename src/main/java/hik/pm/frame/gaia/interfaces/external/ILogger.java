/*
 * Four-level logging contract that GaiaLog calls through Gaia.getActiveLogger(); DefaultLogger
 * writes to Android's Log and EmptyLogger drops everything.
 */
package hik.pm.frame.gaia.interfaces.external;

import org.jetbrains.annotations.NotNull;

/**
 * Logger adapter for Gaia.
 */

public interface ILogger {
    void debug(@NotNull String tag, @NotNull String info);

    void info(@NotNull String tag, @NotNull String info);

    void warn(@NotNull String tag, @NotNull String info);

    void error(@NotNull String tag, @NotNull String info);
}
