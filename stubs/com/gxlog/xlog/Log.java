/*
 * Drops lines below level, prints the rest through android.util.Log (levels 1 to 4 become DEBUG to
 * ERROR) and, when writeEnabled, appends them with a timestamp to one file in dir that starts over
 * once maxFileSize is reached.
 */
package com.gxlog.xlog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for GLog's writer (see com.gxlog.GLog): levels 1 debug, 2 info, 3 warn, 4 error; lines
 * below the level are dropped; the file starts over once it passes the maximum size.
 */
public class Log {
    private static final Log IMPL = new Log();

    public File dir;
    public String fileName = "glog.log";
    public int level = 1;
    public long maxFileSize = 10L * 1024 * 1024;
    public boolean writeEnabled;
    public boolean consoleEnabled;

    public static Log getImpl() {
        return IMPL;
    }

    public void logD(String tag, String file, String method, int line, int pid, long tid, long mainTid, String msg) {
        log(1, "D", tag, file, method, line, pid, tid, msg);
    }

    public void logI(String tag, String file, String method, int line, int pid, long tid, long mainTid, String msg) {
        log(2, "I", tag, file, method, line, pid, tid, msg);
    }

    public void logW(String tag, String file, String method, int line, int pid, long tid, long mainTid, String msg) {
        log(3, "W", tag, file, method, line, pid, tid, msg);
    }

    public void logE(String tag, String file, String method, int line, int pid, long tid, long mainTid, String msg) {
        log(4, "E", tag, file, method, line, pid, tid, msg);
    }

    private void log(int lineLevel, String mark, String tag, String file, String method, int line, int pid, long tid, String msg) {
        if (lineLevel < level) {
            return;
        }
        String text = "[" + file + ":" + line + " " + method + "] [" + pid + "/" + tid + "] " + msg;
        if (consoleEnabled) {
            android.util.Log.println(android.util.Log.DEBUG - 1 + lineLevel, tag, text);
        }
        if (writeEnabled) {
            write(mark, tag, text);
        }
    }

    public synchronized void write(String mark, String tag, String text) {
        if (dir == null || (!dir.isDirectory() && !dir.mkdirs())) {
            return;
        }
        File file = new File(dir, fileName);
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        try (FileWriter writer = new FileWriter(file, file.length() < maxFileSize)) {
            writer.write(time + " " + mark + "/" + tag + " " + text + "\n");
        } catch (IOException ignored) {
            // A log line that can't be written is dropped.
        }
    }
}
