/*
 * Listener that receives the ConnectAuthResult of a connect-and-authenticate operation in one
 * call.
 */
package hik.pm.business.smartlock.ble.callback;

import hik.pm.business.smartlock.ble.entity.ConnectAuthResult;

public interface IConnectAuthListener {

    /**
     * 连接操作回调
     * @param connectAuthResult 连接操作结果
     */
    void onConnectAuthResult(ConnectAuthResult connectAuthResult);
}
