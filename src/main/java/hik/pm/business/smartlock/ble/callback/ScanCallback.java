/*
 * Scan callback, on the raw BleCallback type, that reports each BleDevice found.
 */
package hik.pm.business.smartlock.ble.callback;

import hik.pm.business.smartlock.ble.entity.BleDevice;

/**
 * 扫描回调接口，供上层注册
 */
public abstract class ScanCallback  extends BleCallback {
    public abstract void onDeviceFound(BleDevice deviceInfo);
}
