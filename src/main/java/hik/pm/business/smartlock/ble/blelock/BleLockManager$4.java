/*
 * Decodes a lock-status reply, logs the door state and extra status, and forwards the
 * BluetoothLockStatus to a LockStatusCallback.
 */
package hik.pm.business.smartlock.ble.blelock;

import hik.pm.business.smartlock.ble.blelock.callback.LockStatusCallback;
import hik.pm.business.smartlock.ble.blelock.entity.BluetoothLockStatus;
import hik.pm.business.smartlock.ble.blelock.util.LockDataStructor;
import hik.pm.business.smartlock.ble.callback.BleCallback;
import hik.pm.business.smartlock.ble.entity.DeviceResponse;
import hik.pm.business.smartlock.error.SmartLockError;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.tool.utils.LogUtil;

class BleLockManager$4 extends BleCallback<DeviceResponse> {
    LockStatusCallback statusCallback;

    @Override
    public void onSuccess(DeviceResponse data) {
        byte[] payload = data.getData();
        // A null result skips the log and is reported as SmartLockError 27 instead of reaching
        // onSuccess.
        BluetoothLockStatus status = LockDataStructor.parseLockStatus(payload);
        if (status != null) {
            // Logging runs before the callback. getDoorStatus must be non-null here, or name()
            // throws before the caller is told.
            LogUtil.debug("BleLockManager", "lock status:" + status.getDoorStatus().name() + ", voltage:" +
                    status.getExtraStatus());
            statusCallback.onSuccess(status);
        } else {
            ErrorPair e = SmartLockError.getInstance().getErrorPair(27);
            statusCallback.onError(e);
        }
    }

    @Override
    public void onError(ErrorPair error) {
        statusCallback.onError(error);
    }
}
