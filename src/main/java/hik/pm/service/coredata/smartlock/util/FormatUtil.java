package hik.pm.service.coredata.smartlock.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts of the lock's open-door log search: ISO 8601 local times without a zone.
 */
public class FormatUtil {
    private static final String ISO = "yyyy-MM-dd'T'HH:mm:ss";

    /**
     * The first second of the date's day, e.g. "2024-03-09T00:00:00".
     */
    public static String iso8861First(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd'T'00:00:00", Locale.US).format(date);
    }

    /**
     * The last second of the date's day, e.g. "2024-03-09T23:59:59".
     */
    public static String iso8861Last2(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd'T'23:59:59", Locale.US).format(date);
    }

    /**
     * The date's own second, e.g. "2024-03-09T10:15:29".
     */
    public static String iso8861(Date date) {
        return new SimpleDateFormat(ISO, Locale.US).format(date);
    }

    /**
     * Reads a text of iso8861First/iso8861Last2; null when it is not one.
     */
    public static Date string2Date2(String text) {
        return parse(text);
    }

    /**
     * Reads a log time of the device, e.g. "2024-03-09T10:15:30+08:00"; a zone after the seconds
     * is ignored. Null when the text is no such time.
     */
    public static Date string2Date3(String text) {
        if (text == null || text.length() < 19) {
            return null;
        }
        return parse(text.substring(0, 19));
    }

    private static Date parse(String text) {
        if (text == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(ISO, Locale.US).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }
}
