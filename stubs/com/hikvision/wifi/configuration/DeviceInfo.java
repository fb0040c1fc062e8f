/* Stand-in for the Wi-Fi configuration library (com.hikvision.wifi.configuration), which cannot be had:
 * a device that joined the network during a Wi-Fi broadcast configuration. */
package com.hikvision.wifi.configuration;

public class DeviceInfo {
    private final String serialNo;
    private final String ip;

    public DeviceInfo(String serialNo, String ip) {
        this.serialNo = serialNo;
        this.ip = ip;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public String getIp() {
        return ip;
    }

    @Override
    public String toString() {
        return "DeviceInfo{serialNo=" + serialNo + ", ip=" + ip + "}";
    }
}
