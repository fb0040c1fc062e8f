/* Stand-in for the device network SDK (com.hikvision.netsdk), whose native library cannot be had: a plain structure, members as its callers use them. */
package com.hikvision.netsdk;

public class NET_DVR_DEVICEINFO_V30 extends NET_DVR_CONFIG {
    public byte[] sSerialNumber = new byte[48];
    public byte byChanNum;
    public byte byStartChan;
    public byte byCharEncodeType;
}
