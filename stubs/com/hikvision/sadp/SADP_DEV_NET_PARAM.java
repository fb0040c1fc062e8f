/* Stand-in for the SADP LAN discovery SDK (com.hikvision.sadp), whose native library cannot be had: a plain structure. */
package com.hikvision.sadp;

public class SADP_DEV_NET_PARAM {
    public byte[] szIPv4Address = new byte[16];
    public byte[] szIPv4SubnetMask = new byte[16];
    public byte[] szIPv4Gateway = new byte[16];
    public byte[] szIPv6Address = new byte[128];
    public byte[] szIPv6Gateway = new byte[128];
    public byte byIPv6MaskLen;
    public byte byDhcpEnabled;
    public int wPort;
    public short wHttpPort;
}
