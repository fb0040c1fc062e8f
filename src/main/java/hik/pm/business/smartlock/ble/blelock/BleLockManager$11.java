package hik.pm.business.smartlock.ble.blelock;

import hik.pm.business.smartlock.ble.blelock.util.LockDataStructor;
import hik.pm.business.smartlock.ble.callback.BleCallback;
import hik.pm.business.smartlock.ble.entity.DeviceResponse;
import hik.pm.frame.gaia.extensions.error.ErrorPair;

class BleLockManager$11 extends BleCallback<DeviceResponse> {
    BleCallback callback;

    @Override
    public void onSuccess(DeviceResponse data) {
        byte[] payload = data.getData();
        int userId = LockDataStructor.parseByteCode4(payload);
        // Only a result of zero or more is reported. A negative value produces no callback at all.
        if (userId >= 0) {
            callback.onSuccess(userId);
        }
    }

    @Override
    public void onError(ErrorPair base) {
        callback.onError(base);
    }
}
