/*
 * Carries one snapshot through capture handling. The context, file name, capture type and JPEG
 * data are fixed at construction, while the saved flag and bitmap are filled in later.
 */
package hik.pm.widget.augustus.window.display.param;

import android.content.Context;
import android.graphics.Bitmap;

import hik.pm.service.player.pc.JpegData;

/**
 * 功能：抓拍
 */

public class CaptureParam {
    private Context context;
    private String fileName;
    private int captureType;
    private JpegData jpegData;
    private boolean saved;
    private Bitmap bitmap;

    /**
     * Leaves every field null, zero or false; the four constructor values have no setters, so they
     * stay that way.
     */
    public CaptureParam() {
    }

    public CaptureParam(Context context, String fileName, int captureType, JpegData jpegData) {
        this.context = context;
        this.fileName = fileName;
        this.captureType = captureType;
        this.jpegData = jpegData;
    }

    public Context getContext() {
        return context;
    }

    public String getFileName() {
        return fileName;
    }

    public int getCaptureType() {
        return captureType;
    }

    public JpegData getJpegData() {
        return jpegData;
    }

    public boolean isSaved() {
        return saved;
    }

    public void setSaved(boolean saved) {
        this.saved = saved;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
