package hik.pm.business.smartlock.ble.core;

import android.bluetooth.BluetoothDevice;

import hik.pm.business.smartlock.ble.entity.BleDevice;
import hik.pm.business.entrancecard.support.ScanRecordCompat;

/**
 * Scan filter: matches decides for each scanned device, and getBleDevice supplies the associated
 * device entity.
 */
public interface IScanFilter {
    /**
     * 是否匹配
     * @param remoteDevice 扫描到的远端设备
     * @param scanResultCompat 扫描返回结果
     * @return 匹配则返回true,否则返回false
     */
    boolean matches(BluetoothDevice remoteDevice, ScanRecordCompat scanResultCompat);

    /**
     * 蓝牙设备
     * @return bleDevice
     */
    BleDevice getBleDevice();
}
