/*
 * Extracts the lock's clock value from a reply and delivers it as an int to a
 * GetDeviceTimeCallback. Transport errors pass through.
 */
package hik.pm.business.smartlock.ble.blelock;

import hik.pm.business.smartlock.ble.blelock.callback.GetDeviceTimeCallback;
import hik.pm.business.smartlock.ble.blelock.util.LockDataStructor;
import hik.pm.business.smartlock.ble.callback.BleCallback;
import hik.pm.business.smartlock.ble.entity.DeviceResponse;
import hik.pm.frame.gaia.extensions.error.ErrorPair;

class BleLockManager$15 extends BleCallback<DeviceResponse> {
    GetDeviceTimeCallback callback;

    @Override
    public void onSuccess(DeviceResponse data) {
        byte[] payload = data.getData();
        // parseTimestamp yields a primitive int, so there is no null case to branch on, and the
        // value reaches the caller as is.
        int time = LockDataStructor.parseTimestamp(payload);
        callback.onSuccess(time);
    }

    @Override
    public void onError(ErrorPair base) {
        callback.onError(base);
    }
}
