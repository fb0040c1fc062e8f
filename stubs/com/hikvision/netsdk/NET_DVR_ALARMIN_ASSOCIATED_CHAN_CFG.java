/* Stand-in for the device network SDK (com.hikvision.netsdk), whose native library cannot be had: a plain structure, members as its callers use them. */
package com.hikvision.netsdk;

public class NET_DVR_ALARMIN_ASSOCIATED_CHAN_CFG extends NET_DVR_CONFIG {
    public NET_DVR_SINGLE_ASSOCIATED_CHAN_CFG[] struSingleChanCfg = StandInDevice.array(NET_DVR_SINGLE_ASSOCIATED_CHAN_CFG.class, 4);
}
