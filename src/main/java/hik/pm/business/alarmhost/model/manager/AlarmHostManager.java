/*
 * Process-wide singleton that holds per-device alarm host objects and boolean flags, each keyed by
 * device serial. Both maps are static, and each has its own lock, so a lookup in one map never
 * waits on the other. getFlag treats a serial that was never set as false.
 */
package hik.pm.business.alarmhost.model.manager;

import android.os.AsyncTask;

import hik.pm.business.alarmhost.model.entity.AlarmHostDevice;

import java.util.HashMap;
import java.util.Map;

/**
 * 此类管理所有的报警主机设备信息AlarmHostDevice
 */
public class AlarmHostManager {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile AlarmHostManager instance;
    private static final Map<String, AlarmHostDevice> deviceMap = new HashMap<>();
    private static final Map<String, Boolean> flagMap = new HashMap<>();
    private static final Object flagLock = new Object();
    private static final Object deviceLock = new Object();

    public static AlarmHostManager getInstance() {
        if (instance == null) {
            synchronized (AlarmHostManager.class) {
                if (instance == null) {
                    instance = new AlarmHostManager();
                }
            }
        }
        return instance;
    }

    private AlarmHostManager() {
    }

    public AlarmHostDevice getDevice(String serial) {
        synchronized (deviceLock) {
            return deviceMap.get(serial);
        }
    }

    public void removeDevice(String serial) {
        synchronized (deviceLock) {
            deviceMap.remove(serial);
        }
    }

    public void setFlag(String serial, boolean flag) {
        synchronized (flagLock) {
            flagMap.put(serial, flag);
        }
    }

    public boolean getFlag(String serial) {
        synchronized (flagLock) {
            // A serial never passed to setFlag gives false, because the null check stops null from
            // being unboxed.
            return flagMap.get(serial) == null ? false : flagMap.get(serial);
        }
    }

    /**
     * Runs releaseUserId off the main thread. The device field must be assigned before execute, or
     * doInBackground throws NullPointerException.
     */
    private static class DeleteEzvizUserTask extends AsyncTask<Void,Void,Void>{
        AlarmHostDevice device;
        @Override
        protected Void doInBackground(Void... voids) {
            device.releaseUserId();
            return null;
        }
    }
}
