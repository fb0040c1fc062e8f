/*
 * Finds the Activity behind a view by unwrapping the view's context.
 */
package hik.pm.tool.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

public class ActivityUtil {
    private ActivityUtil() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * The activity that the view's context wraps, or null when it has none.
     */
    public static Activity getActivity(View view) {
        Context context = view.getContext();
        // A view's context may be a wrapper, such as a ContextThemeWrapper, around the activity.
        // Base contexts are unwrapped until an Activity turns up; a context that isn't a wrapper
        // ends the walk with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
