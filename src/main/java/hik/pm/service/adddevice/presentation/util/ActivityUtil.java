/*
 * Keeps one process-wide list of activities behind a lazily created singleton, so code can find a
 * running screen by its exact class. Callers register and unregister each activity themselves, and
 * every list access locks on the list.
 */
package hik.pm.service.adddevice.presentation.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityUtil {

    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly
     * constructed instance.
     */
    private static volatile ActivityUtil instance;
    private final List<Activity> activities = new ArrayList<>();

    private ActivityUtil() {

    }

    public static ActivityUtil getInstance() {
        if (instance == null){
            synchronized (ActivityUtil.class){
                if (instance == null){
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
            if (activities.contains(activity)) {
                activities.remove(activity);
            }
        }
    }

    public Activity findActivity(Class<?> activityClass) {
        synchronized (activities){
            for (Activity activity : activities){
                // Uses exact class equality, so a subclass instance does not match; if the list
                // holds duplicates, the earliest one added wins.
                if (activity.getClass().equals(activityClass)){
                    return activity;
                }
            }

            return null;
        }
    }
}
