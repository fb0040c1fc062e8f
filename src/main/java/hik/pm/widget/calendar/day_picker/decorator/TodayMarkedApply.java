/*
 * Marks only the day matching the date captured at construction, by year, month and day of month;
 * the time of day is ignored.
 */
package hik.pm.widget.calendar.day_picker.decorator;

import androidx.annotation.NonNull;

import hik.pm.widget.calendar.day_picker.util.Calendars;

import java.util.Calendar;

public class TodayMarkedApply implements DayMarkedApply {
    private Calendar today = Calendar.getInstance();

    @Override
    public boolean isDayMarked(@NonNull Calendar day) {
        return Calendars.isSameDay(day, today);
    }
}
