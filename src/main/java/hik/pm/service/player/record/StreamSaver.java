/*
 * Writes raw stream bytes to one file at a time through a buffered output stream. openFile closes
 * any current stream before opening a new path, so startSaving and prepareFile both switch files,
 * and closeFile flushes and closes the stream and hands the finished file to a listener. Failures
 * are kept as an ErrorPair for getError.
 */
package hik.pm.service.player.record;

import android.text.TextUtils;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.service.player.error.PlayComponentError;
import hik.pm.service.player.util.PCCustomLog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class StreamSaver {

    public interface OnClosingListener {
        void onClosing(File file);
    }

    private ErrorPair error = new ErrorPair("UnknownError", -1);
    private BufferedOutputStream outputStream = null;
    private File file = null;

    /**
     * Resets the error, then opens the path; any open failure is reported as PlayComponentError 7.
     */
    public boolean startSaving(String path) {
        error = new ErrorPair("UnknownError", -1);
        PCCustomLog.debug("StreamSaver", "开始存储码流...");
        if (!openFile(path)) {
            PCCustomLog.error("StreamSaver","StreamConvert create() fail");
            error = PlayComponentError.getInstance().getErrorPair(7);
            return false;
        } else {
            PCCustomLog.debug("StreamSaver","StreamSaverStreamConvert start() succ");
            return true;
        }
    }

    /**
     * Always returns true: close errors are only printed, and the listener receives the file,
     * which is null when no file is open.
     */
    public boolean closeFile(OnClosingListener listener) {

        closeStream();
        if (listener != null) {
            listener.onClosing(file);
        }
        file = null;
        return true;
    }

    /**
     * With no open stream the bytes are dropped and true is still returned; size bytes from offset
     * 0 are written.
     */
    public boolean writeData(byte[] data, int size) {
        if (outputStream != null) {
            try {
                outputStream.write(data, 0, size);
            } catch (IOException e) {
                e.printStackTrace();
                PCCustomLog.debug("StreamSaver", "原始数据写入失败！");
                error = PlayComponentError.getInstance().getErrorPair(7);
                return false;
            }
        }
        return true;
    }


    public boolean prepareFile(String path) {
        // An empty or null path fails with PlayComponentError 2 before any file is touched.
        if (TextUtils.isEmpty(path)) {
            error = PlayComponentError.getInstance().getErrorPair(2);
            return false;
        }

        if (!openFile(path)) {
            error = PlayComponentError.getInstance().getErrorPair(7);
            return false;
        }
        return true;
    }

    public ErrorPair getError() {
        return error;
    }


    private boolean openFile(String path) {
        if (outputStream != null) {
            closeStream();
        }
        // FileOutputStream truncates an existing file at this path; file is set here even if
        // opening then fails.
        file = new File(path);
        try {
            outputStream = new BufferedOutputStream(new FileOutputStream(path));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            PCCustomLog.debug("StreamSaver", "文件未找到！");
            return false;
        }
        return true;
    }

    private void closeStream() {
        if (outputStream != null) {
            try {
                outputStream.flush();
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        outputStream = null;
    }
}
