/*
 * Predicate telling whether a given day should be enabled in the picker.
 */
package hik.pm.widget.calendar.day_picker.decorator;

import androidx.annotation.NonNull;

import java.util.Calendar;

public interface DayEnableApply {
    boolean isDayEnabled(@NonNull Calendar day);
}
