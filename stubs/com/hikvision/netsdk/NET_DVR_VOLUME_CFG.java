/* Stand-in for the device network SDK (com.hikvision.netsdk), whose native library cannot be had: a plain structure, members as its callers use them. */
package com.hikvision.netsdk;

public class NET_DVR_VOLUME_CFG extends NET_DVR_CONFIG {
    public short[] wVolume = new short[8];
}
