/*
 * Converts between dp and px using the density from the context's display metrics; dpToPx and
 * dip2px are aliases of dp2px.
 */
package hik.pm.tool.utils;

import android.content.Context;

/**
 * dp and px conversions by the display density, rounded to the nearest pixel.
 */
public class DensityUtil {
    private DensityUtil() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static int dp2px(Context context, float dp) {
        // Rounds instead of truncating: 10dp at density 2.75 is 27.5, which becomes 28 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static float px2dp(Context context, float px) {
        // No rounding here, so the result can be fractional.
        return px / context.getResources().getDisplayMetrics().density;
    }
}
