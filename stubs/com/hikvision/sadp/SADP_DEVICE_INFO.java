/* Stand-in for the SADP LAN discovery SDK (com.hikvision.sadp), whose native library cannot be had: a plain structure. */
package com.hikvision.sadp;

public class SADP_DEVICE_INFO {
    /** 1 found, 2 changed, 3 gone, 4 back online. */
    public int iResult;
    public byte[] szSeries = new byte[12];
    public byte[] szSerialNO = new byte[48];
    public byte[] szMAC = new byte[20];
    public byte[] szIPv4Address = new byte[16];
    public byte[] szIPv4SubnetMask = new byte[16];
    public byte[] szIPv4Gateway = new byte[16];
    public byte[] szIPv6Address = new byte[46];
    public byte[] szIPv6Gateway = new byte[46];
    public byte byIPv6MaskLen;
    public byte byDhcpEnabled;
    public int dwPort;
    public short wHttpPort;
    public byte[] szDevDesc = new byte[24];
    public byte[] szDeviceSoftwareVersion = new byte[48];
    /** 0 when the device is activated. */
    public byte byActivated;
}
