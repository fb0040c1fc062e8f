package hik.pm.business.smartlock.common.widget;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts of the lock screens: the open-door log key of a day (the same text the log store is
 * filled under, coredata's FormatUtil.iso8861First) and a log's time of day.
 */
public class FormatUtil {

    public static String formatDate(Date date) {
        return hik.pm.service.coredata.smartlock.util.FormatUtil.iso8861First(date);
    }

    /** Reads "HH:mm:ss"; null when the text is no such time. */
    public static Date parseTime(String time) {
        try {
            return new SimpleDateFormat("HH:mm:ss", Locale.US).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    /** The time of day as the list shows it, "HH:mm". */
    public static String formatTime(Date date) {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
    }
}
