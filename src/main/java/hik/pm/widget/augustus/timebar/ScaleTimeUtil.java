/*
 * Static helpers that read epoch milliseconds in the default time zone. They rank a moment by how
 * round it is for drawing ticks, format it as a 24-hour HH:mm label, or move it back to the start
 * of its day. Each call builds its own Calendar or formatter, so the helpers share no state
 * between calls.
 */
package hik.pm.widget.augustus.timebar;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ScaleTimeUtil {

    /**
     * 刻度级别：整点3，半小时2，一刻钟1，五分钟0，其他-1
     */
    public static int getTickLevel(long timeMills) {
        Date ts = new Date(timeMills);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(ts);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        // Seconds past the hour decide the lower levels; milliseconds are dropped by this sum.
        int minuteSecond = minute * 60 + second;
        int totalSecond = hour * 60 * 60 + minuteSecond;
        int level = -1;
        // A whole hour gives 3; otherwise the offset within the hour decides. For example,
        // 10:00:00 gives 3; 10:30:00 gives 1800, so 2; 10:45:00 gives 2700, which fails the 1800
        // test but is divisible by 900, so 1; 10:20:00 gives 1200, so 0; and 10:07:00 gives -1.
        if (totalSecond % 3600 == 0) {
            level = 3;
        } else if (minuteSecond % 1800 == 0) {
            level = 2;
        } else if (minuteSecond % 900 == 0) {
            level = 1;
        } else if (minuteSecond % 300 == 0) {
            level = 0;
        }

        return level;
    }

    public static String formatHourMinute(long timeMills) {
        // A fresh formatter per call uses the default locale and zone, so 14:05 formats as
        // "14:05".
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        return format.format(new Date(timeMills));
    }

    /**
     * Zeroes hour, minute, second and millisecond, so any moment on a day maps to that day's local
     * midnight. For example, 14:37:12.500 becomes 00:00:00.000 of the same date.
     */
    public static long truncateToHour(long timeMills) {
        Date ts = new Date(timeMills);
        Calendar cal = Calendar.getInstance();
        cal.setTime(ts);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }
}
