/*
 * Service contract of the entrance-card module: set-up with a Context, a shake-to-unlock switch,
 * shake listener registration and Bluetooth unlocking.
 */
package hik.pm.business.entrancecard.api;

import android.content.Context;

/**
 * 门禁模块提供的服务
 */
public interface IEntranceCardApi {

    void init(Context context);

    boolean isShakeOpen();

    void setShakeStatus(boolean isOpen);

    void registerShakeListener(Context context);

    void unregisterShakeListener();

    void bluetoothUnlock(Context context);
}
