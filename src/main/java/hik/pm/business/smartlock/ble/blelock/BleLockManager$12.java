package hik.pm.business.smartlock.ble.blelock;

import hik.pm.business.smartlock.ble.blelock.util.LockDataStructor;
import hik.pm.business.smartlock.ble.callback.BleCallback;
import hik.pm.business.smartlock.ble.entity.DeviceResponse;
import hik.pm.frame.gaia.extensions.error.ErrorPair;

/**
 * Passes the parsed value on unchecked. Unlike the four-byte variant, negative results also reach
 * onSuccess.
 */
class BleLockManager$12 extends BleCallback<DeviceResponse> {
    BleCallback callback;

    @Override
    public void onSuccess(DeviceResponse data) {
        byte[] payload = data.getData();
        int userId = LockDataStructor.parseByteCode8(payload);
        callback.onSuccess(userId);
    }

    @Override
    public void onError(ErrorPair base) {
        callback.onError(base);
    }
}
