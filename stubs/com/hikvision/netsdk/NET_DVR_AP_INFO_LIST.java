/* Stand-in for the device network SDK (com.hikvision.netsdk), whose native library cannot be had: a plain structure, members as its callers use them. */
package com.hikvision.netsdk;

public class NET_DVR_AP_INFO_LIST extends NET_DVR_CONFIG {
    public int dwCount;
    public NET_DVR_AP_INFO[] struApInfo = StandInDevice.array(NET_DVR_AP_INFO.class, 20);
}
