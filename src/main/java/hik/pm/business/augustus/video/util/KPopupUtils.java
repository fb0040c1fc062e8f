/*
 * Small helpers for popup placement: a view's bounds in screen or window coordinates built from
 * its measured size, and dp to px conversion.
 */
package hik.pm.business.augustus.video.util;

import android.content.res.Resources;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.view.View;

// Helper to compute popup window location values
final class KPopupUtils {
    /**
     * Bounds use the measured size, so they are meaningful only after the view has been measured.
     */
    public static RectF getScreenBounds(View v) {
        int[] res = new int[2];
        v.getLocationOnScreen(res);
        return new RectF(res[0], res[1], res[0] + v.getMeasuredWidth(), res[1] + v.getMeasuredHeight());
    }

    public static RectF getWindowBounds(View v) {
        int[] res = new int[2];
        v.getLocationInWindow(res);
        return new RectF(res[0], res[1], res[0] + v.getMeasuredWidth(), res[1] + v.getMeasuredHeight());
    }

    /**
     * Uses the system display density, e.g. density 3 turns 2dp into 6px.
     */
    public static float dpToPx(float dp) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return dp * metrics.density;
    }
}
