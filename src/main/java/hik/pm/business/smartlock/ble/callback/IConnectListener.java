/*
 * Listener told when a connection is established or dropped.
 */
package hik.pm.business.smartlock.ble.callback;

public interface IConnectListener {
    /**
     * 连接已断开
     */
    void onDisconnected();

    /**
     * 连接成功
     */
    void onConnected();
}
