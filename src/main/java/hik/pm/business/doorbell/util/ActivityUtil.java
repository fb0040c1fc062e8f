/*
 * Process-wide registry of activities: a lazily created singleton list that BaseActivity adds to
 * in onCreate and removes from in onDestroy.
 */
package hik.pm.business.doorbell.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityUtil {

    private static volatile ActivityUtil instance;
    private final List<Activity> activities;

    private ActivityUtil() {
        activities = new ArrayList<>();
    }

    public static ActivityUtil getInstance() {
        // Double-checked locking, where the volatile field keeps other threads from seeing a
        // partly built instance.
        if (instance == null) {
            synchronized (ActivityUtil.class) {
                if (instance == null) {
                    instance = new ActivityUtil();
                }
            }
        }

        return instance;
    }

    public void addActivity(Activity activity) {
        synchronized (activities) {
            activities.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        synchronized (activities) {
            // Removes only the first matching entry, so an activity added twice stays listed once.
            if (activities.contains(activity)) {
                activities.remove(activity);
            }
        }
    }

    public void clearActivities() {
        synchronized (activities) {
            activities.clear();
        }
    }

}
