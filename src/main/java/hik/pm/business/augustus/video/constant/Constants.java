/*
 * Holds preference key strings used by the controllers, plus a mutable static flag.
 */
package hik.pm.business.augustus.video.constant;

public class Constants {
    public static String hardDecodeKey = "hard_decode";
    public static String autoChangeSizeKey = "AUTO_CHANGE_SIZE";

    public static boolean enabled;
}
