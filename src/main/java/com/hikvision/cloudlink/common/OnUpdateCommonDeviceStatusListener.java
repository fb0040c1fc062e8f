package com.hikvision.cloudlink.common;

/**
 * 刷新设备状态
 *
 ***/
public interface OnUpdateCommonDeviceStatusListener {
}
