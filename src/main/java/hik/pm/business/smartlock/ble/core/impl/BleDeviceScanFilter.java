/*
 * Accepts a scanned device when the first manufacturer-specific data entry in its advertisement
 * parses into a device, then fills in the address and name from the Bluetooth device.
 */
package hik.pm.business.smartlock.ble.core.impl;

import android.bluetooth.BluetoothDevice;

import hik.pm.business.smartlock.ble.core.IScanFilter;
import hik.pm.business.smartlock.ble.entity.BleDevice;
import hik.pm.business.entrancecard.support.ScanRecordCompat;
import hik.pm.business.smartlock.ble.util.DataEncapsulater;

class BleDeviceScanFilter implements IScanFilter {
    /**
     * Overwritten on each call, so after a non-match it becomes null.
     */
    private BleDevice device;

    //从广播数据中解析设备信息，解析成功即视为匹配
    @Override
    public boolean matches(BluetoothDevice bluetoothDevice, ScanRecordCompat scanRecordCompat) {
        // Only the entry at index 0 is read.
        device = DataEncapsulater.parseDevice(scanRecordCompat.getManufacturerSpecificData().valueAt(0));
        if (device != null) {
            device.setAddress(bluetoothDevice.getAddress());
            device.setName(bluetoothDevice.getName());
            return true;
        }
        return false;
    }

    @Override
    public BleDevice getBleDevice() {
        return device;
    }
}
