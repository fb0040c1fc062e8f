/*
 * Tracks open activities in one static list so they can all be closed together. Callers add and
 * remove activities, and finishAll walks the list in insertion order.
 */
package hik.pm.service.sinstaller.account.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityControl {

    /**
     * Shared by every caller; addActivity's contains check keeps any one activity from being
     * listed twice.
     */
    private static List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public static void removeActivity(Activity activity) {
        if (activities.contains(activity)) {
            activities.remove(activity);
        }
    }

    public static void finishAll() {
        if (activities != null && activities.size() > 0) {
            for (int i=0; i<activities.size(); i++) {
                Activity activity = activities.get(i);
                // Finishes each activity that is not both finishing and destroyed; the list is
                // left intact, so an entry stays until removeActivity is called for it.
                if (!activity.isFinishing() || !activity.isDestroyed()) {
                    activity.finish();
                }
            }
        }
    }
}
