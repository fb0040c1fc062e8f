/* Stand-in for the SADP LAN discovery SDK (com.hikvision.sadp): the discovery callback. */
package com.hikvision.sadp;

public interface DeviceFindCallBack {
    void fDeviceFindCallBack(SADP_DEVICE_INFO deviceInfo);
}
