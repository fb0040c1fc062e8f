package hik.pm.widget.sweettoast;

import android.content.Context;

/**
 * Converts density-independent pixels to pixels for the toast and dialog widgets.
 */
public final class DensityUtil {

    private DensityUtil() {
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
