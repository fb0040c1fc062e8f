/* Stand-in for the device network SDK (com.hikvision.netsdk), whose native library cannot be had: a plain structure, members as its callers use them. */
package com.hikvision.netsdk;

public class NET_DVR_CONTROL_GATEWAY extends NET_DVR_CONFIG {
    public int dwGatewayIndex;
    public byte byCommand;
    public byte byLockType;
    public int wLockID;
    public byte byControlType;
    public byte[] byPassword = new byte[16];
}
