package hik.pm.business.smartlock.ble.blelock;

import hik.pm.business.smartlock.ble.blelock.callback.DoorEventCallback;
import hik.pm.business.smartlock.ble.blelock.entity.BluetoothLockDoorEvent;
import hik.pm.business.smartlock.ble.blelock.util.LockDataStructor;
import hik.pm.business.smartlock.ble.callback.BleCallback;
import hik.pm.business.smartlock.ble.entity.DeviceResponse;
import hik.pm.frame.gaia.extensions.error.ErrorPair;

/**
 * Handles one door-event response. prefix is prepended to the lock id and operator name and is
 * also used as the operator code.
 */
class BleLockManager$14 extends BleCallback<DeviceResponse> {
    String prefix;
    DoorEventCallback eventCallback;
    int startIndex;
    int count;
    BleLockManager manager;

    @Override
    public void onSuccess(DeviceResponse data) {
        // Advanced on every response, before parsing, so the next request header names the
        // following entry.
        manager.doorEventIndex += 1;
        byte[] payload = data.getData();
        BluetoothLockDoorEvent doorEvent = LockDataStructor.parseDoorEvent(payload);
        if (doorEvent != null) {
            doorEvent.setLockId(prefix + doorEvent.getTime());
            doorEvent.setOperatorName(prefix + doorEvent.getUserName());
            doorEvent.setOperatorCode(prefix);
            eventCallback.handleDoorEvent(doorEvent);
            // A successful event ends the read. The null event tells the handler the list is
            // complete, and the index returns to 0.
            if (doorEvent.isSuccess()) {
                eventCallback.handleDoorEvent(null);
                manager.doorEventIndex = 0;
            } else {
                manager.queryDoorEvents(startIndex, count, manager.doorEventCallback);
            }
        }
    }

    @Override
    public void onError(ErrorPair base) {
        eventCallback.onError(base);
        // An error also resets the index, so a new read starts from entry 0.
        manager.doorEventIndex = 0;
    }
}
