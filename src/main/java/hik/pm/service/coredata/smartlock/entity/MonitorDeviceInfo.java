/*
 * Mutable description of a monitoring device, holding its serial and platform, an IP, port and
 * login set, plus a link status and name. Only two fields have initializers, so other strings
 * start null and numbers 0; no setter validates its input.
 */
package hik.pm.service.coredata.smartlock.entity;

/**
 * Desc:监控设备信息实体类
 */
public class MonitorDeviceInfo {
    private String mDeviceSerial; //设备序列号
    private int mDevicePlatform; //设备平台
    //IP方式
    private String mDeviceIP; //设备ip地址
    /**
     * Stored as given; 0 until set and not range-checked.
     */
    private int mDevicePort; //设备ip端口
    /**
     * Defaults to "admin", so getUserName returns that until setUserName replaces it, including
     * with null.
     */
    private String mUserName = "admin"; //设备用户名
    /**
     * Held as a plain String in memory and returned as stored.
     */
    private String mPassword; //设备密码
    private String mDeviceType; //设备类型
    private int mLinkedStatus; //设备状态
    //设备关联信息
    private String mLinkedDeviceName = ""; //设备关联名称

    public String getDeviceSerial() {
        return mDeviceSerial;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.mDeviceSerial = deviceSerial;
    }

    public int getDevicePlatform() {
        return mDevicePlatform;
    }

    public void setDevicePlatform(int devicePlatform) {
        this.mDevicePlatform = devicePlatform;
    }

    public String getDeviceIP() {
        return mDeviceIP;
    }

    public void setDeviceIP(String deviceIP) {
        this.mDeviceIP = deviceIP;
    }

    public int getDevicePort() {
        return mDevicePort;
    }

    public void setDevicePort(int devicePort) {
        this.mDevicePort = devicePort;
    }

    public String getUserName() {
        return mUserName;
    }

    public void setUserName(String userName) {
        this.mUserName = userName;
    }

    public String getPassword() {
        return mPassword;
    }

    public void setPassword(String password) {
        this.mPassword = password;
    }

    public String getDeviceType() {
        return mDeviceType;
    }

    public void setDeviceType(String deviceType) {
        this.mDeviceType = deviceType;
    }

    public int getLinkedStatus() {
        return mLinkedStatus;
    }

    public void setLinkedStatus(int linkedStatus) {
        this.mLinkedStatus = linkedStatus;
    }

    public String getLinkedDeviceName() {
        return mLinkedDeviceName;
    }

    public void setLinkedDeviceName(String linkedDeviceName) {
        this.mLinkedDeviceName = linkedDeviceName;
    }
}
