/*
 * Formats a Date as its year, month and day followed by the fixed text T00:00:00, so the Date's
 * real time is dropped.
 */
package hik.pm.business.accesscontrol.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FormatUtil {
    public static String formatDate(Date date){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'00:00:00", Locale.getDefault());
        return sdf.format(date);
    }
}
