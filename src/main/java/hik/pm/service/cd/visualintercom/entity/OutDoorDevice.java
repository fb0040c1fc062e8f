package hik.pm.service.cd.visualintercom.entity;

/**
 * Outdoor unit tied to an indoor unit by its serial. The device number stays -1 and the lock count
 * 0 until set; the name and serial start as empty strings.
 */
public class OutDoorDevice {
    //设备号
    private int mDeviceNo = -1;
    //设备名称
    private String mDeviceName = "";
    //设备室内机序列号
    private String mIndoorDeviceSerial = "";
    //智能锁数量
    private int mLockNum = 0;

    /**
     * 设置可视门口机所属的室内机序列号
     *
     * @param indoorDeviceSerial 设备序列号
     */
    public void setIndoorDeviceSerial(String indoorDeviceSerial) {
        mIndoorDeviceSerial = indoorDeviceSerial;
    }

    /**
     * 获取可视门口机所属的室内机序列号
     *
     * @return 设备序列号
     */
    public String getIndoorDeviceSerial() {
        return mIndoorDeviceSerial;
    }

    /**
     * 获取智能锁数量
     * @return 智能锁数量
     */
    public int getLockNum() {
        return mLockNum;
    }

    /**
     * 设置智能锁数量
     * @param lockNum 智能锁数量
     */
    public void setLockNum(int lockNum) {
        mLockNum = lockNum;
    }

    /**
     * 设置设备号
     *
     * @param deviceNo 设备号
     */
    public void setDeviceNo(int deviceNo) {
        mDeviceNo = deviceNo;
    }

    /**
     * 获取设备号
     *
     * @return 设备号
     */
    public int getDeviceNo() {
        return mDeviceNo;
    }

    /**
     * 设置设备名字
     *
     * @param deviceName 设备名字
     */
    public void setDeviceName(String deviceName) {
        mDeviceName = deviceName;
    }

    /**
     * 获取设备名字
     *
     * @return 设备名字
     */
    public String getDeviceName() {
        return mDeviceName;
    }
}
