/* Stand-in for the device network SDK (com.hikvision.netsdk), whose native library cannot be had: a plain structure, members as its callers use them. */
package com.hikvision.netsdk;

public class NET_DVR_ALARMIN_PARAM extends NET_DVR_CONFIG {
    public int wZoneNo;
    public byte[] byName = new byte[32];
    public int wDetectorType;
    public byte byType;
    public byte byAlarmType;
    public int wInDelay;
    public int wOutDelay;
    public byte byDisableDetectorTypeCfg;
    public byte byZoneSignalType;
    public byte[] byDetectorSerialNo = new byte[48];
}
