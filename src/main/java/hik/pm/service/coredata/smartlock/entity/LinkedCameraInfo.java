/*
 * Mutable record of one camera linked to a device: the device's serial and name, a boolean device
 * flag, and the camera's number and name. The empty constructor leaves strings null, the number 0
 * and the flag false; setters store values as given.
 */
package hik.pm.service.coredata.smartlock.entity;

/**
 * Desc:关联监控点的信息实体类
 */
public class LinkedCameraInfo {
    private String mDeviceSerial;
    private String mDeviceName;
    private boolean mIsEzvizDevice;
    private int mCameraNo;
    private String mCameraName;

    public LinkedCameraInfo() {
    }

    public String getDeviceSerial() {
        return mDeviceSerial;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.mDeviceSerial = deviceSerial;
    }

    public String getDeviceName() {
        return mDeviceName;
    }

    public void setDeviceName(String deviceName) {
        this.mDeviceName = deviceName;
    }

    public boolean isEzvizDevice() {
        return mIsEzvizDevice;
    }

    public void setIsEzvizDevice(boolean isEzvizDevice) {
        this.mIsEzvizDevice = isEzvizDevice;
    }

    /**
     * No range check; 0 is also the unset value.
     */
    public int getCameraNo() {
        return mCameraNo;
    }

    public void setCameraNo(int cameraNo) {
        this.mCameraNo = cameraNo;
    }

    public String getCameraName() {
        return mCameraName;
    }

    public void setCameraName(String cameraName) {
        this.mCameraName = cameraName;
    }
}
