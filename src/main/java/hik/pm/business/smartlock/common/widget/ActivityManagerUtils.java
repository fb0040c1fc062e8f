package hik.pm.business.smartlock.common.widget;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * This class can manage a list of activity.
 */

public class ActivityManagerUtils {
    private static final Object LOCK = new Object();
    private List<Activity> activities = new ArrayList<>();
    /**
     * Private constructor blocks outside instantiation; LOCK is one static monitor for all.
     */
    private ActivityManagerUtils() {
    }
}
