/*
 * Keeps one process-wide instance that holds an alarm host device, a subsystem and a loaded flag.
 * Callers reach it through getInstance and then read or replace each value with plain getters and
 * setters.
 */
package hik.pm.business.alarmhost.viewmodel;

import hik.pm.service.coredata.alarmhost.entity.AlarmHostDevice;
import hik.pm.service.coredata.alarmhost.entity.SubSystem;

public class AlarmHostModelStore {
    private volatile static AlarmHostModelStore instance;
    private AlarmHostDevice alarmHostDevice;
    private SubSystem subSystem;
    private boolean loaded;

    private AlarmHostModelStore() {
    }

    /**
     * Uses double-checked locking. The outer null check skips the lock once the instance exists,
     * and the inner check stops two threads that both saw null from each creating one. Because the
     * field is volatile, other threads see the finished object.
     */
    public static AlarmHostModelStore getInstance() {
        if (instance == null) {
            synchronized (AlarmHostModelStore.class) {
                if (instance == null)
                    instance = new AlarmHostModelStore();
            }
        }
        return instance;
    }

    public void setAlarmHostDevice(AlarmHostDevice alarmHostDevice) {
        this.alarmHostDevice = alarmHostDevice;
    }

    public AlarmHostDevice getAlarmHostDevice() {
        return alarmHostDevice;
    }

    public SubSystem getSubSystem() {
        return subSystem;
    }

    public void setSubSystem(SubSystem subSystem) {
        this.subSystem = subSystem;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }
}
