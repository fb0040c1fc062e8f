/*
 * Abstract callback through which a single parsed door event is handed to handleDoorEvent,
 * implemented by subclasses.
 */
package hik.pm.business.smartlock.ble.blelock.callback;

import hik.pm.business.smartlock.ble.blelock.entity.BluetoothLockDoorEvent;
import hik.pm.business.smartlock.ble.callback.BleCallback;

public abstract class DoorEventCallback extends BleCallback {
    public abstract void handleDoorEvent(BluetoothLockDoorEvent event);
}
