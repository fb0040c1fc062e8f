/* Stand-in for the device network SDK (com.hikvision.netsdk), whose native library cannot be had: a plain structure, members as its callers use them. */
package com.hikvision.netsdk;

public class NET_DVR_WIFI_CFG extends NET_DVR_CONFIG {
    public NET_DVR_ETHERNET struEtherNet = new NET_DVR_ETHERNET();
    public byte[] sEssid = new byte[32];
    public int dwMode;
    public int dwSecurity;
    public NET_DVR_WEP wep = new NET_DVR_WEP();
    public NET_DVR_WPA_PSK wpa_psk = new NET_DVR_WPA_PSK();
}
