/*
 * Keeps one process-wide instance that maps device serials to alarm host view models, and guards
 * lookups and removals with a private lock. The current host is looked up through that same map by
 * its serial. So once a serial is removed, getCurrentViewModel no longer returns it.
 */
package hik.pm.business.alarmhost.presenter.manager;

import hik.pm.business.alarmhost.presenter.alarmhost.AlarmHostModelConverter;
import hik.pm.business.alarmhost.presenter.alarmhost.AlarmHostViewModel;

import java.util.HashMap;
import java.util.Map;

public class AlarmHostViewModelManager {
    /**
     * Volatile, so the double-checked creation in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile AlarmHostViewModelManager instance = null;
    private final Object lock = new Object();
    private final AlarmHostModelConverter modelConverter = new AlarmHostModelConverter();
    private Map<String, AlarmHostViewModel> viewModels = new HashMap<>();
    private AlarmHostViewModel current;

    private AlarmHostViewModelManager() {
    }

    public static AlarmHostViewModelManager getInstance() {
        if (instance == null) {
            synchronized (AlarmHostViewModelManager.class) {
                if (instance == null) {
                    instance = new AlarmHostViewModelManager();
                }
            }
        }

        return instance;
    }

    public synchronized AlarmHostViewModel getViewModel(String serial) {
        synchronized (lock) {
            return viewModels.get(serial);
        }
    }

    public synchronized void removeViewModel(String serial) {
        synchronized (lock) {
            viewModels.remove(serial);
        }
    }

    public AlarmHostViewModel getCurrentViewModel() {
        synchronized (lock) {
            // Returns null when no current host is set, or when its serial is no longer in the
            // map.
            return current == null ? null : viewModels.get(current.getDeviceSerial());
        }
    }
}
