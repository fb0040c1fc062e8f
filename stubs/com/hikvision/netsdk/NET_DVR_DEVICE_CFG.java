/* Stand-in for the device network SDK (com.hikvision.netsdk), whose native library cannot be had: a plain structure, members as its callers use them. */
package com.hikvision.netsdk;

public class NET_DVR_DEVICE_CFG extends NET_DVR_CONFIG {
    public byte byDeviceType;
    public byte[] byDeviceName = new byte[32];
    public byte byDeviceID;
    public byte byLockNum;
}
