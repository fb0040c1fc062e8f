/*
 * Turns a Date into a day-bounding string, "yyyy-MM-ddT00:00:00" or "yyyy-MM-ddT23:59:59", in the
 * default locale and time zone, with a new formatter per call.
 */
package hik.pm.service.data.accesscontrol.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FormatUtil {
    public static String formatStartOfDay(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd'T'00:00:00", Locale.getDefault()).format(date);
    }

    public static String formatEndOfDay(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd'T'23:59:59", Locale.getDefault()).format(date);
    }
}
