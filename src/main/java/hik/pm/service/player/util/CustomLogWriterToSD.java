/*
 * Appends timestamped lines to text files in an app_log folder on external storage, and does
 * nothing unless PCCustomLog.isDebug() is true. writeLog opens a new file when none is open or the
 * current one has reached 2 MB. openFile first closes any open file and timer, then creates the
 * folder if needed and opens the new file for appending. It also starts a Timer that closes the
 * file once more than 60 seconds pass without a write. The public methods are synchronized on the
 * single instance, so the timer's closeFile waits for a write in progress.
 */
package hik.pm.service.player.util;

import android.os.Environment;
import android.os.SystemClock;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class CustomLogWriterToSD {
    private SimpleDateFormat fileNameFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.SIMPLIFIED_CHINESE);
    private SimpleDateFormat lineFormat = new SimpleDateFormat("[yyyy-MM-dd HH:mm:ss:SSS]", Locale.SIMPLIFIED_CHINESE);
    private BufferedWriter writer;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Milliseconds since boot, set after each writeLog call and read on the Timer thread, hence
     * volatile.
     */
    private volatile long lastWriteTime = SystemClock.elapsedRealtime();
    private File logFile;

    private static CustomLogWriterToSD sInstance = null;
    public static CustomLogWriterToSD getInstance() {
        if (sInstance == null) {
            synchronized (CustomLogWriterToSD.class) {
                if (sInstance == null) {
                    sInstance = new CustomLogWriterToSD();
                }
            }
        }
        return sInstance;
    }
    /**
     * Added to each name so that two files made in the same second still differ, for example
     * ..._APP_LOG_0.txt and then ..._APP_LOG_1.txt.
     */
    private static int fileIndex = 0;

    private CustomLogWriterToSD() {

    }

    public synchronized void closeFile() {
        // Each entry point returns at once when PCCustomLog.isDebug() is false.
        if (!PCCustomLog.isDebug()) {
            return;
        }
        try {
            if (writer != null) {
                writer.close();
                writer = null;
            }
            logFile = null;
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (timer != null) {
            // The task and timer are cancelled and set to null so that the next openFile schedules
            // a fresh pair.
            timerTask.cancel();
            timerTask = null;
            timer.cancel();
            timer = null;
        }
        PCCustomLog.debug("CustomLogWriterToSD", "文件写入关闭成功...");
    }

    public synchronized void writeLog(String msg) {
        if (!PCCustomLog.isDebug()) {
            return;
        }
        // 2 * 1024 * 1024 is 2,097,152 bytes; a file at or above that size makes openFile start a
        // new file. If openFile fails, the message is dropped.
        if ((logFile == null || writer == null || logFile.length() >= (2 * 1024 * 1024)) && !openFile()) {
            return;
        }
        try {
            writer.write(lineFormat.format(new Date()) + msg);
            writer.newLine();
            writer.flush();
            PCCustomLog.debug("CustomLogWriterToSD", "写入成功：" + msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Updated even if the write threw, so the idle timer restarts its count from here.
        lastWriteTime = SystemClock.elapsedRealtime();
    }

    private synchronized boolean openFile() {
        if (!PCCustomLog.isDebug()) {
            return false;
        }
        // Releases the previous writer and timer before replacing logFile.
        closeFile();
        try {
            String path = Environment.getExternalStorageDirectory().getPath() + "/app_log/";
            logFile = new File(path, createFileName());
            // The folder is only checked or created when the target file does not already exist.
            if (!logFile.exists()) {
                if (!ensureDirectory(path)) {
                    return false;
                }
            }

            writer = new BufferedWriter(new FileWriter(logFile, true));

            if (timer == null) {
                timer = new Timer();
                timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        // Example: with the last write at 10 s, the check at 60 s sees 50 s idle
                        // and keeps the file; the check at 120 s sees 110 s and closes it.
                        if (SystemClock.elapsedRealtime() - lastWriteTime > 60000) {
                            closeFile();
                        }
                    }
                };
                // The first check runs at once, then every 60,000 ms.
                timer.schedule(timerTask, 0, 60000);
            }

        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        PCCustomLog.debug("CustomLogWriterToSD", "创建文件成功，并开始写入...");
        return true;
    }

    private synchronized String createFileName() {
        return fileNameFormat.format(new Date()) + "_APP_LOG_" + (fileIndex++) + ".txt";
    }

    /**
     * Returns true if the path already exists; otherwise it returns the result of creating it and
     * any missing parents.
     */
    private boolean ensureDirectory(String path) {
        File file = new File(path);
        if (file.exists()) {
            return true;
        } else {
            return file.mkdirs();
        }
    }
}
