/* Stand-in for the device network SDK (com.hikvision.netsdk), whose native library cannot be had: a plain structure, members as its callers use them. */
package com.hikvision.netsdk;

public class NET_DVR_ALARMIN_ASSOCIATED_CHAN_CFG_LIST extends NET_DVR_CONFIG {
    public NET_DVR_ALARMIN_ASSOCIATED_CHAN_CFG[] struAssociatedChanCfg = StandInDevice.array(NET_DVR_ALARMIN_ASSOCIATED_CHAN_CFG.class, 512);
}
