/*
 * Static helpers comparing Calendars at day or month granularity, ignoring the time of day.
 */
package hik.pm.widget.calendar.day_picker.util;

import androidx.annotation.NonNull;

import java.util.Calendar;

public class Calendars {

    public static boolean isSameDay(Calendar oneDay, Calendar anotherDay) {
        // Null on either side counts as different days instead of throwing.
        if (oneDay == null || anotherDay == null) {
            return false;
        }
        return oneDay.get(Calendar.YEAR) == anotherDay.get(Calendar.YEAR)
                && oneDay.get(Calendar.MONTH) == anotherDay.get(Calendar.MONTH)
                && oneDay.get(Calendar.DAY_OF_MONTH) == anotherDay.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Compares year and month only; a null argument yields false.
     */
    public static boolean isSameMonth(Calendar monthA, Calendar monthB) {
        if (monthA == null || monthB == null) {
            return false;
        }

        return monthA.get(Calendar.YEAR) == monthB.get(Calendar.YEAR)
                && monthA.get(Calendar.MONTH) == monthB.get(Calendar.MONTH);
    }

    /**
     * Returns the month comparison when the months differ, otherwise the day-of-month difference;
     * only the sign matters, e.g. 5 March against 2 March gives 3.
     */
    public static int compareDays(@NonNull Calendar firstDay, @NonNull Calendar secondDay) {
        int month = compareMonths(firstDay, secondDay);
        if (month == 0) {
            return firstDay.get(Calendar.DATE) - secondDay.get(Calendar.DATE);
        } else {
            return month;
        }
    }

    /**
     * Differing years give exactly 1 or -1; within one year the result is the month difference,
     * e.g. March against January gives 2.
     */
    public static int compareMonths(@NonNull Calendar firstMonth, @NonNull Calendar secondMonth) {
        int year1 = firstMonth.get(Calendar.YEAR);
        int year2 = secondMonth.get(Calendar.YEAR);

        if (year1 > year2) {
            return 1;
        } else if (year1 < year2) {
            return -1;
        } else {
            return firstMonth.get(Calendar.MONTH) - secondMonth.get(Calendar.MONTH);
        }
    }
}
