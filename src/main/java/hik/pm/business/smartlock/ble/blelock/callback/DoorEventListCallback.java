/*
 * Callback type that fixes the BleCallback result to a list of parsed door events.
 */
package hik.pm.business.smartlock.ble.blelock.callback;

import hik.pm.business.smartlock.ble.blelock.entity.BluetoothLockDoorEvent;
import hik.pm.business.smartlock.ble.callback.BleCallback;

import java.util.List;

public abstract class DoorEventListCallback extends BleCallback<List<BluetoothLockDoorEvent>> {
}
