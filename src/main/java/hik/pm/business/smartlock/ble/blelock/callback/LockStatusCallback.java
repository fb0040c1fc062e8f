package hik.pm.business.smartlock.ble.blelock.callback;

import hik.pm.business.smartlock.ble.blelock.entity.BluetoothLockStatus;
import hik.pm.business.smartlock.ble.callback.BleCallback;

/**
 * 蓝牙门锁回调接口
 */
public abstract class LockStatusCallback extends BleCallback<BluetoothLockStatus> {

}
