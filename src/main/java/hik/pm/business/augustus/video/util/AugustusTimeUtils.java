/*
 * Converts between epoch milliseconds, Date and text for playback times, and finds the first and
 * last millisecond of a day in the default time zone. Each formatter is built inside the call with
 * the default locale, so no SimpleDateFormat instance is shared between callers or threads.
 * getEndOfDay builds on getStartOfDay, and the Date variants and the default playback time build
 * on these two Calendars.
 */
package hik.pm.business.augustus.video.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 视频模块的时间工具：回放时间点的解析与显示格式，一天的起止时间
 */
public class AugustusTimeUtils {
    private static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
    private static final String TIME_PATTERN = "HH:mm:ss";

    private AugustusTimeUtils() {
    }

    /**
     * 解析 "yyyy-MM-dd HH:mm:ss" 形式的时间点，无法解析时返回 null
     */
    public static Date parseDate(String time) {
        if (time == null) {
            return null;
        }
        try {
            // SimpleDateFormat is lenient by default, so an out-of-range field rolls over (a month
            // of 13 lands in the next year); text after a parsed prefix is ignored rather than
            // rejected.
            return new SimpleDateFormat(DATE_TIME_PATTERN, Locale.getDefault()).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /** 日期和时间 */
    public static String formatDate(Date date) {
        return format(date, DATE_TIME_PATTERN);
    }

    /** 时分秒 */
    public static String formatTime(long timeInMillis) {
        // The millis are read as an instant in the default time zone, so 0 shows as 08:00:00 in a
        // UTC+8 zone, not as a zero duration.
        return format(new Date(timeInMillis), TIME_PATTERN);
    }

    public static String formatTimestamp(long timeInMillis) {
        return format(new Date(timeInMillis), DATE_TIME_PATTERN);
    }

    /** 所在日的 00:00:00.000 */
    public static Calendar getStartOfDay(long timeInMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeInMillis);
        // HOUR_OF_DAY is used rather than HOUR, which would keep the AM/PM half.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /** 所在日的 23:59:59.999 */
    public static Calendar getEndOfDay(long timeInMillis) {
        Calendar calendar = getStartOfDay(timeInMillis);
        // Next midnight minus one millisecond: 00:00:00.000 becomes the following day's
        // 00:00:00.000, then 23:59:59.999 of the original day.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MILLISECOND, -1);
        return calendar;
    }

    public static Date getDateByDay(long timeInMillis) {
        return getStartOfDay(timeInMillis).getTime();
    }

    public static Date getMaxTimeOfDay(long timeInMillis) {
        return getEndOfDay(timeInMillis).getTime();
    }

    /** 未指定回放时间时，从当天零点开始回放 */
    public static Calendar getDefaultPlaybackTime() {
        // The clock is read on each call, so the result is midnight of the day the call runs.
        return getStartOfDay(System.currentTimeMillis());
    }
}
