/* Stand-in for the device network SDK (com.hikvision.netsdk), whose native library cannot be had: a plain structure, members as its callers use them. */
package com.hikvision.netsdk;

public class NET_DVR_SERVER_DEVICE_INFO extends NET_DVR_CONFIG {
    public int dwDeviceNum;
    public NET_DVR_DEVICE_CFG[] struDeviceCfg = StandInDevice.array(NET_DVR_DEVICE_CFG.class, 64);
}
