/*
 * Plain data holder for a SADP device record: two serial strings, an IP address string and a port,
 * each stored and returned unchanged with no parsing or check.
 */
package hik.pm.service.coredata.smartlock.entity;

/**
 * SADP设备实体
 */
public class SADPDevice {
    // 完整序列号
    private String mFullSerial;
    // 设备序列号
    private String mDeviceSerial;
    // 设备Ip
    private String mDeviceIP;
    // 设备端口
    private int mDevicePort;

    public String getFullSerial() {
        return mFullSerial;
    }

    public void setFullSerial(String fullSerial) {
        mFullSerial = fullSerial;
    }

    public String getDeviceSerial() {
        return mDeviceSerial;
    }

    public void setDeviceSerial(String deviceSerial) {
        mDeviceSerial = deviceSerial;
    }

    public String getDeviceIP() {
        return mDeviceIP;
    }

    public void setDeviceIP(String deviceIP) {
        mDeviceIP = deviceIP;
    }

    /**
     * The port is an int with no bounds check and stays 0 until setDevicePort is called.
     */
    public int getDevicePort() {
        return mDevicePort;
    }

    public void setDevicePort(int devicePort) {
        mDevicePort = devicePort;
    }

}
