/*
 * Enables a month only when it is not later than the month of the current time, comparing years
 * first and falling back to months within the same year.
 */
package hik.pm.widget.calendar.month_picker.decorator;

import androidx.annotation.NonNull;

import java.util.Calendar;

/**
 * 未来日期不可选应用
 */
public class FutureDisableApply implements MonthEnableApply {
    /**
     * Read once at construction; months are judged against this fixed moment, not the clock at
     * call time.
     */
    private Calendar today = Calendar.getInstance();

    @Override
    public boolean isEnabled(@NonNull Calendar calendar) {
        return compareMonth(today, calendar) >= 0;
    }

    /**
     * Sign tells the order: positive when calendar's month is after calendar2's, zero when equal,
     * negative when before; within one year the raw month difference is returned, e.g. March
     * against January gives 2.
     */
    private int compareMonth(@NonNull Calendar calendar, @NonNull Calendar calendar2) {
        if (calendar.get(Calendar.YEAR) > calendar2.get(Calendar.YEAR)) {
            return 1;
        } else if (calendar.get(Calendar.YEAR) < calendar2.get(Calendar.YEAR)) {
            return -1;
        } else {
            return calendar.get(Calendar.MONTH) - calendar2.get(Calendar.MONTH);
        }
    }
}
