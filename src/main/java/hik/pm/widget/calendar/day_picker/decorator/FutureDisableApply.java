/*
 * Enables every day up to and including the date captured at construction and disables later ones,
 * comparing by day only so the time of day is ignored.
 */
package hik.pm.widget.calendar.day_picker.decorator;

import androidx.annotation.NonNull;

import hik.pm.widget.calendar.day_picker.util.Calendars;

import java.util.Calendar;

public class FutureDisableApply implements DayEnableApply {
    private Calendar today = Calendar.getInstance();


    @Override
    public boolean isDayEnabled(@NonNull Calendar day) {
        return Calendars.compareDays(today, day) >= 0;
    }
}
