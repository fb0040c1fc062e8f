/*
 * Holds one shared year-to-second date-time formatter that uses the default locale.
 */
package hik.pm.widget.augustus.timebar;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 时间刻度类
 */

class ScaleInfo {
    private static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
}
