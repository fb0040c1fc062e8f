/*
 * Callback type that fixes the BleCallback result to a parsed silent-period configuration.
 */
package hik.pm.business.smartlock.ble.blelock.callback;

import hik.pm.business.smartlock.ble.blelock.entity.BluetoothLockSilentConfig;
import hik.pm.business.smartlock.ble.callback.BleCallback;

public abstract class LockSilentConfigCallback extends BleCallback<BluetoothLockSilentConfig> {
}
