/*
 * Connection callback built on the raw BleCallback type, so onSuccess takes an Object; it adds
 * link state changes and delivery of read authentication info.
 */
package hik.pm.business.smartlock.ble.callback;

import hik.pm.business.smartlock.ble.entity.AuthenticateInfo;

/**
 * 连接回调接口
 */
public abstract class ConnectCallback  extends BleCallback {
    public abstract void onStateChanged(int newState);

    /**
     * 已读取认证信息
     * @param authenticateInfo 认证信息
     */
    public abstract void onAuthenticateInfoRead(AuthenticateInfo authenticateInfo);
}
