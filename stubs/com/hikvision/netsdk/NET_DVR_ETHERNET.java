/* Stand-in for the device network SDK (com.hikvision.netsdk), whose native library cannot be had: a plain structure, members as its callers use them. */
package com.hikvision.netsdk;

public class NET_DVR_ETHERNET extends NET_DVR_CONFIG {
    public byte[] sIpAddress = new byte[16];
    public byte[] sIpMask = new byte[16];
    public byte[] sGatewayIpAddr = new byte[16];
    public int dwEnableDhcp;
    public int dwAutoDns;
}
