/*
 * Parses the lock's reply into a silent-mode config and hands it to a LockSilentConfigCallback.
 * Errors are forwarded as given.
 */
package hik.pm.business.smartlock.ble.blelock;

import hik.pm.business.smartlock.ble.blelock.callback.LockSilentConfigCallback;
import hik.pm.business.smartlock.ble.blelock.util.LockDataStructor;
import hik.pm.business.smartlock.ble.callback.BleCallback;
import hik.pm.business.smartlock.ble.entity.DeviceResponse;
import hik.pm.frame.gaia.extensions.error.ErrorPair;

class BleLockManager$13 extends BleCallback<DeviceResponse> {
    LockSilentConfigCallback callback;

    @Override
    public void onSuccess(DeviceResponse data) {
        byte[] payload = data.getData();
        // Whatever parseSilentConfig returns goes straight to the callback, because this adapter
        // has no error branch for its result.
        callback.onSuccess(LockDataStructor.parseSilentConfig(payload));
    }

    @Override
    public void onError(ErrorPair base) {
        callback.onError(base);
    }
}
