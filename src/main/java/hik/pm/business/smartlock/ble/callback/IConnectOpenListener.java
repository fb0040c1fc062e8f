/*
 * Listener told when an open or a close operation has finished.
 */
package hik.pm.business.smartlock.ble.callback;

public interface IConnectOpenListener {

    /**
     * 开门操作完成
     */
    void onOpened();

    /**
     * 关门操作完成
     */
    void onClosed();
}
