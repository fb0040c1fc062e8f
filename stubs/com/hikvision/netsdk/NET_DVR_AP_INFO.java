/* Stand-in for the device network SDK (com.hikvision.netsdk), whose native library cannot be had: a plain structure, members as its callers use them. */
package com.hikvision.netsdk;

public class NET_DVR_AP_INFO extends NET_DVR_CONFIG {
    public byte[] sSsid = new byte[32];
    public int dwMode;
    public int dwSecurity;
    public int dwSignalStrength;
}
