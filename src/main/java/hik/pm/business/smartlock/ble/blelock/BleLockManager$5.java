package hik.pm.business.smartlock.ble.blelock;

import hik.pm.business.smartlock.ble.blelock.callback.LockUserInfoCallback;
import hik.pm.business.smartlock.ble.blelock.entity.BluetoothLockUserInfo;
import hik.pm.business.smartlock.ble.blelock.util.LockDataStructor;
import hik.pm.business.smartlock.ble.callback.BleCallback;
import hik.pm.business.smartlock.ble.entity.DeviceResponse;
import hik.pm.frame.gaia.extensions.error.ErrorPair;

class BleLockManager$5 extends BleCallback<DeviceResponse> {
    String userName;
    LockUserInfoCallback infoCallback;
    BleLockManager manager;

    @Override
    public void onSuccess(DeviceResponse data) {
        // Both counters move on every response, before parsing, so the next queryUserInfo call
        // asks for the following index.
        manager.userIndex += 1;
        manager.remainingUserCount -= 1;

        byte[] payload = data.getData();
        BluetoothLockUserInfo userInfo = LockDataStructor.parseUserInfo(payload);
        if (userInfo != null) {
            userInfo.setUserId(userInfo.getUserId());
            // The nickname from the lock record is replaced by the userName held in this callback.
            userInfo.setNickname(userName);
            infoCallback.handleUserInfo(userInfo);

            // An enabled record ends the read with onSuccess(false) and resets userIndex.
            // Otherwise the read ends with onSuccess(true) once the countdown hits 0, or else the
            // next index is requested.
            if (userInfo.isEnabled()) {
                infoCallback.onSuccess(false);
                manager.userIndex = 0;
            } else {
                if (manager.remainingUserCount == 0) {
                    infoCallback.onSuccess(true);
                } else {
                    manager.queryUserInfo(manager.userIndex, manager.userInfoCallback);
                }
            }
        }
    }

    @Override
    public void onError(ErrorPair base) {
        infoCallback.onError(base);
        // An error resets userIndex, so the next read starts at 0.
        manager.userIndex = 0;
    }
}
