/*
 * Marks a calendar when its year and month both match those of the current time, so any day in the
 * present month counts and the day field is ignored.
 */
package hik.pm.widget.calendar.month_picker.decorator;

import androidx.annotation.NonNull;

import java.util.Calendar;

/**
 * 本月应用
 */
public class CurrentMonthMarkedApply implements MonthMarkedApply {
    /**
     * Captured once when the object is built, so an instance kept past a month boundary keeps
     * marking the month it was created in.
     */
    private Calendar today = Calendar.getInstance();

    @Override
    public boolean isMarked(@NonNull Calendar calendar) {
        return isSameMonth(calendar, today);
    }

    private boolean isSameMonth(Calendar date, Calendar date2) {
        return date != null
                && date2 != null
                && date.get(Calendar.YEAR) == date2.get(Calendar.YEAR)
                && date.get(Calendar.MONTH) == date2.get(Calendar.MONTH);
    }
}
