package hik.pm.business.smartlock.ble.blelock.callback;

import hik.pm.business.smartlock.ble.blelock.entity.BluetoothLockUserInfo;
import hik.pm.business.smartlock.ble.callback.BleCallback;

/***
 * 蓝牙门锁用户信息接口
 */
public abstract class LockUserInfoCallback extends BleCallback<Boolean> {

    /***
     * 返回蓝牙门锁查询用户信息
     * @param userInfo 用户信息
     */
    public abstract void handleUserInfo(BluetoothLockUserInfo userInfo);
}
