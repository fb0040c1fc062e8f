/* Stand-in for the device network SDK (com.hikvision.netsdk), whose native library cannot be had: a plain structure, members as its callers use them. */
package com.hikvision.netsdk;

/** Base of the structures handed to the config calls; the stand-in device reads and writes their public fields. */
public class NET_DVR_CONFIG {
}
