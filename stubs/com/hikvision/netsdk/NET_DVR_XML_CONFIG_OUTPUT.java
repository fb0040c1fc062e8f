/* Stand-in for the device network SDK (com.hikvision.netsdk), whose native library cannot be had: a plain structure, members as its callers use them. */
package com.hikvision.netsdk;

public class NET_DVR_XML_CONFIG_OUTPUT extends NET_DVR_CONFIG {
    public byte[] lpOutBuffer = new byte[100 * 1024];
    public int dwOutBufferSize;
    public int dwReturnedXMLSize;
    public byte[] lpStatusBuffer = new byte[100 * 1024];
    public int dwStatusSize;
}
