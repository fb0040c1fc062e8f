/*
 * Shares the status bar height and display density as mutable static fields that any caller can
 * set.
 */
package hik.pm.business.augustus.video.util;

public class StatusBarUtil {
    public static int statusBarHeight;
    public static float displayDensity;
}
