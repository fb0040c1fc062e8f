/*
 * Keeps a process-wide registry of alarm host devices keyed by serial, reached through a lazily
 * created singleton. Lookups read the static map while holding mapLock. A nested AsyncTask runs a
 * device's user-deletion call off the calling thread.
 */
package hik.pm.business.isapialarmhost.model.manager;

import android.os.AsyncTask;
import android.text.TextUtils;

import hik.pm.business.isapialarmhost.model.entity.AlarmHostDevice;

import java.util.HashMap;
import java.util.Map;

public class AlarmHostManager {
    /**
     * Static, so every caller shares one registry; reads in this class happen only while holding
     * mapLock.
     */
    private static final Map<String, AlarmHostDevice> deviceMap = new HashMap<>();
    private static final Map<String, Boolean> enabledMap = new HashMap<>();
    private static volatile AlarmHostManager instance;
    private static final Object deviceLock = new Object();
    private static final Object mapLock = new Object();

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
        synchronized (mapLock) {
            return deviceMap.get(serial);
        }
    }

    public AlarmHostDevice getDeviceOrNull(String mAlarmHostDeviceId) {
        synchronized (mapLock) {
            // A null or empty id returns null without touching the map.
            if (TextUtils.isEmpty(mAlarmHostDeviceId)) {
                return null;
            } else {
                return deviceMap.get(mAlarmHostDeviceId);
            }
        }
    }

    /**
     * A static nested class, so it holds no reference to the manager. The device field must be set
     * before execute, because doInBackground calls it directly.
     */
    private static class DeleteEzvizUserTask extends AsyncTask<Void, Void, Void> {
        AlarmHostDevice device;
        @Override
        protected Void doInBackground(Void... voids) {
            device.deleteEzvizUser();
            return null;
        }
    }
}
