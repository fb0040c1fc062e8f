/*
 * Process-wide holder for the current alarm host device and a loaded flag. getInstance creates the
 * single instance lazily with double-checked locking, and the volatile field makes the fully built
 * instance visible to other threads. The setters and getters themselves are not synchronized.
 */
package hik.pm.business.isapialarmhost.viewmodel;

import hik.pm.service.coredata.alarmhost.entity.AlarmHostDevice;

public class AlarmHostModelStore {
    private AlarmHostDevice device;
    private boolean loaded;

    private static volatile AlarmHostModelStore instance;

    private AlarmHostModelStore() {

    }

    public static AlarmHostModelStore getInstance() {
        if (instance == null) {
            synchronized (AlarmHostModelStore.class) {
                if (instance == null) {
                    instance = new AlarmHostModelStore();
                }
            }
        }
        return instance;
    }

    public void setDevice(AlarmHostDevice device) {
        this.device = device;
    }

    public AlarmHostDevice getDevice() {
        return device;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }
}
