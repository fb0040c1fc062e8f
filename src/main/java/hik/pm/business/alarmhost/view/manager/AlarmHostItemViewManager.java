/*
 * Keeps one process-wide registry of alarm host item views keyed by string id. getView and
 * removeView both lock the same static object, so these two methods never touch the HashMap at the
 * same time.
 */
package hik.pm.business.alarmhost.view.manager;

import hik.pm.business.alarmhost.presenter.alarmhost.IAlarmHostItemContract;

import java.util.HashMap;
import java.util.Map;

public class AlarmHostItemViewManager {

    private static final Object lock = new Object();
    private static final Map<String, IAlarmHostItemContract.IAlarmHostItemView> viewMap = new HashMap<>();

    private static volatile AlarmHostItemViewManager instance;

    /**
     * Double-checked locking: the volatile field makes the fully constructed instance visible to
     * other threads.
     */
    public static AlarmHostItemViewManager getInstance() {
        if (instance == null) {
            synchronized (AlarmHostItemViewManager.class) {
                if (instance == null) {
                    instance = new AlarmHostItemViewManager();
                }
            }
        }
        return instance;
    }

    private AlarmHostItemViewManager() {}

    public IAlarmHostItemContract.IAlarmHostItemView getView(String id) {
        synchronized (lock) {
            // Returns null when no view is stored under the id.
            return viewMap.get(id);
        }
    }

    public void removeView(String id) {
        synchronized (lock) {
            viewMap.remove(id);
        }
    }

}
