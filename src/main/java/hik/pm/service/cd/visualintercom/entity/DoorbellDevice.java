/*
 * Mutable holder for one doorbell device: its number, its name, its lock count and an indoor
 * device serial, each reached through a plain getter and setter.
 */
package hik.pm.service.cd.visualintercom.entity;

public class DoorbellDevice {
    private int mDeviceNo;
    private String mDeviceName;
    private String mIndoorDeviceSerial;
    private int mLockNum;

    /**
     * Defaults avoid nulls: number -1, empty name and serial, zero locks, so the string getters
     * return non-null values unless a setter passes null.
     */
    public DoorbellDevice() {
        this.mDeviceNo = -1;
        this.mDeviceName = "";
        this.mIndoorDeviceSerial = "";
        this.mLockNum = 0;
    }

    public void setIndoorDeviceSerial(String indoorDeviceSerial) {
        this.mIndoorDeviceSerial = indoorDeviceSerial;
    }

    public String getIndoorDeviceSerial() {
        return this.mIndoorDeviceSerial;
    }

    public int getLockNum() {
        return this.mLockNum;
    }

    public void setLockNum(int lockNum) {
        this.mLockNum = lockNum;
    }

    public void setDeviceNo(int deviceNo) {
        this.mDeviceNo = deviceNo;
    }

    public int getDeviceNo() {
        return this.mDeviceNo;
    }

    public void setDeviceName(String deviceName) {
        this.mDeviceName = deviceName;
    }

    public String getDeviceName() {
        return this.mDeviceName;
    }
}
