/*
 * Keeps one process-wide list of Activity instances that callers add and remove themselves, and
 * finds a registered Activity by its exact class; every list access locks on the list itself.
 */
package hik.pm.business.visualintercom.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityUtil {
    /**
     * volatile lets the double-checked creation in getInstance hand a fully built object to other
     * threads.
     */
    private static volatile ActivityUtil instance;
    private final List<Activity> activities = new ArrayList<>();

    private ActivityUtil() {

    }

    public static ActivityUtil getInstance() {
        if(instance == null){
            synchronized (ActivityUtil.class){
                if (instance == null){
                    instance = new ActivityUtil();
                }
            }
        }
        return instance;
    }

    public void addActivity(Activity activity){
        synchronized (activities){
            activities.add(activity);
        }
    }

    public void removeActivity(Activity activity){
        synchronized (activities){
            if (activities.contains(activity)){
                activities.remove(activity);
            }
        }
    }

    public Activity getActivity(Class<?> clazz){
        synchronized (activities){
            for (Activity activity : activities) {
                // Comparing runtime classes with equals means a subclass does not match, and the
                // earliest added match wins.
                if(activity.getClass().equals(clazz)){
                    return activity;
                }
            }
            return null;
        }
    }
}
