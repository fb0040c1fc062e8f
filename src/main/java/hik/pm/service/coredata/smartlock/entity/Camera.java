/*
 * Plain holder pairing a device serial with a channel number; both start unset, as null and 0,
 * until their setters run.
 */
package hik.pm.service.coredata.smartlock.entity;

/**
 * Desc：通道信息类
 */
public class Camera {
    private String mDeviceSerial;
    private int mChannelNo;

    public String getDeviceSerial() {
        return mDeviceSerial;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.mDeviceSerial = deviceSerial;
    }

    public int getChannelNo() {
        return mChannelNo;
    }

    public void setChannelNo(int channelNo) {
        this.mChannelNo = channelNo;
    }
}
