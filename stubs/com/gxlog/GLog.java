package com.gxlog;

import android.content.Context;

import com.gxlog.xlog.Log;

import java.io.File;

/**
 * Stand-in for the GLog logging library (a vendor SDK that is not served): keeps its settings and
 * hands them to {@link Log}, which writes the lines to a file and, when enabled, to logcat. Crash
 * monitoring writes an uncaught exception to the log before the previous handler runs.
 */
public class GLog {
    private static final GLog INSTANCE = new GLog();

    public static GLog getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String filePath) {
        Log.getImpl().dir = new File(filePath);
    }

    public void startCrashMonitoring() {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            Log.getImpl().write("E", "Crash", android.util.Log.getStackTraceString(throwable));
            if (previous != null) {
                previous.uncaughtException(thread, throwable);
            }
        });
    }

    public void setSecretKey(String secretKey) {
        // The files are written plain; the key would only matter for the vendor's upload.
    }

    public void setLogLevel(int level) {
        Log.getImpl().level = level;
    }

    public void setMaxFileSize(long maxFileSize) {
        Log.getImpl().maxFileSize = maxFileSize;
    }

    public void initWriteLogger(String name, boolean enable) {
        Log.getImpl().fileName = name + ".log";
        Log.getImpl().writeEnabled = enable;
    }

    public void enableConsoleLogger(boolean enable) {
        Log.getImpl().consoleEnabled = enable;
    }
}
