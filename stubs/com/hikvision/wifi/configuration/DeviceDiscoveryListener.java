/* Stand-in for the Wi-Fi configuration library (com.hikvision.wifi.configuration), which cannot be had:
 * what a Wi-Fi broadcast configuration reports to its caller. */
package com.hikvision.wifi.configuration;

public interface DeviceDiscoveryListener {
    void onDeviceFound(DeviceInfo deviceInfo);

    void onDeviceLost(DeviceInfo deviceInfo);

    void onError(String error, int errorCode);
}
