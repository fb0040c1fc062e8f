/*
 * Process-wide holder, created lazily, for the serial of the net box being configured over
 * Bluetooth and for the listener to notify. Callers set and read both values through the one
 * instance, and each setter overwrites the previous value.
 */
package hik.pm.business.smartlock.ble.blelock;

import hik.pm.business.smartlock.api.OnBleConfigNetBoxListener;

public class BleLockConfigNetBoxManager {
    /**
     * volatile makes the double-checked locking below publish a fully built instance to other
     * threads.
     */
    private static volatile BleLockConfigNetBoxManager instance;
    private String boxSerial;
    private OnBleConfigNetBoxListener configListener;

    public static BleLockConfigNetBoxManager getInstance() {
        if (instance == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // creating an instance.
            synchronized (BleLockConfigNetBoxManager.class) {
                if (instance == null) {
                    instance = new BleLockConfigNetBoxManager();
                }
            }
        }
        return instance;
    }

    private BleLockConfigNetBoxManager() {
    }

    public String getBoxSerial() {
        return boxSerial;
    }

    public void setBoxSerial(String boxSerial) {
        this.boxSerial = boxSerial;
    }

    public OnBleConfigNetBoxListener getConfigListener() {
        return configListener;
    }

    public void setConfigListener(OnBleConfigNetBoxListener configListener) {
        this.configListener = configListener;
    }
}
