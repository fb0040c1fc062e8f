/*
 * Predicate telling whether a given day should carry a mark in the picker.
 */
package hik.pm.widget.calendar.day_picker.decorator;

import androidx.annotation.NonNull;

import java.util.Calendar;

public interface DayMarkedApply {
    boolean isDayMarked(@NonNull Calendar day);
}
