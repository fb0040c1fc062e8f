package hik.pm.widget.augustus.window.display.param;

import android.content.Context;

import java.io.File;

/**
 * A recording asked for by a window: the camera (device serial and camera number) and the file
 * path that the listener chooses for it.
 */
public class RecordParam {
    private Context context;
    private String deviceSerial;
    private int cameraNo;
    private String filePath;

    public RecordParam() {
    }

    public RecordParam(Context context, String deviceSerial, int cameraNo) {
        this.context = context;
        this.deviceSerial = deviceSerial;
        this.cameraNo = cameraNo;
    }

    public Context getContext() {
        return context;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public int getCameraNo() {
        return cameraNo;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setRecordFilePath(String filePath) {
        setFilePath(filePath);
    }

    /** The name of the file at the chosen path, null while none is chosen. */
    public String getFileName() {
        return filePath == null ? null : new File(filePath).getName();
    }
}
