/*
 * Holds identity data for one smart lock and the serial of the indoor unit it belongs to.
 */
package hik.pm.service.cd.visualintercom.entity;

public class SmartLock {

    private String mIndoorDeviceSerial = "";    // 关联的室内机序列号

    /**
     * Starts at -1 while the strings start empty, so the getters return these values rather than
     * zero or null before any setter runs.
     */
    private int mLockId = -1;    // 智能锁的ID

    private String mLockName = "";    // 智能锁的系统名称

    private String mLockSerial = "";    // 智能锁的序列号

    public void setIndoorDeviceSerial(String mIndoorDeviceSerial) {
        this.mIndoorDeviceSerial = mIndoorDeviceSerial;
    }

    public String getIndoorDeviceSerial() {
        return mIndoorDeviceSerial;
    }

    public void setLockId(int mLockId) {
        this.mLockId = mLockId;
    }

    public int getLockId() {
        return mLockId;
    }

    public void setLockName(String mLockName) {
        this.mLockName = mLockName;
    }

    public String getLockName() {
        return mLockName;
    }

    public void setLockSerial(String mLockSerial) {
        this.mLockSerial = mLockSerial;
    }

    public String getLockSerial() {
        return mLockSerial;
    }

}
