/*
 * Holds an output stream, its target file and a count of saved bytes. close flushes and closes the
 * stream if one is open, hands the file to an optional listener, then forgets the file. close
 * returns true in every case.
 */
package hik.pm.service.imagemanager.business.playcomponent;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;

public class StreamSaver {

    public interface OnClosingListener {
        void onClosed(File file);
    }
    // 已保存原始码流字节数
    private int savedCount = 0;
    // 原始码流输出流
    private BufferedOutputStream outputStream = null;
    // 原始码流保存文件
    private File file = null;

    public boolean close(OnClosingListener listener) {
        // The stream is closed before the listener runs, so the file is complete when the listener
        // sees it.
        closeStream();

        if (null != listener) {
            // The listener receives null when no file has been set.
            listener.onClosed(file);
        }

        file = null;

        return true;
    }

    public int getSavedCount() {
        return savedCount;
    }

    /**
     * An IOException is printed and the reference is dropped anyway, so a later close does not try
     * the same stream again.
     */
    private void closeStream() {
        if (null != outputStream) {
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
