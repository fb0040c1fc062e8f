/* Stand-in for the device network SDK (com.hikvision.netsdk), whose native library cannot be had: a plain structure, members as its callers use them. */
package com.hikvision.netsdk;

public class NET_DVR_ZONE_CHANNEL_LINKAGE_CFG extends NET_DVR_CONFIG {
    public NET_DVR_SINGLE_CHANNEL_LINKAGE_CFG[] struLinkChannels = StandInDevice.array(NET_DVR_SINGLE_CHANNEL_LINKAGE_CFG.class, 4);
}
