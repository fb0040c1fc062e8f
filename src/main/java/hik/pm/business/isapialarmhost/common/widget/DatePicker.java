/*
 * A LinearLayout that inflates an hour picker and a minute picker and keeps their values in one
 * Calendar. A picker change writes the new value into the Calendar and then reports both the date
 * part and the time to the listener, if one is set. setDate goes the other way, copying a Date
 * into the Calendar and moving both pickers to match. The remaining setters fan one setting out to
 * both pickers and return this for chaining.
 */
package hik.pm.business.isapialarmhost.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import hik.pm.business.isapialarmhost.R;
import hik.pm.widget.numberpicker.NumberPicker;
import hik.pm.widget.numberpicker.Sound;

import java.util.Calendar;
import java.util.Date;

public class DatePicker extends LinearLayout implements NumberPicker.OnValueChangeListener {
    private NumberPicker hourPicker;
    private NumberPicker minutePicker;
    private Calendar calendar;
    private LayoutInflater inflater;
    /**
     * Notified after each picker change; while null, changes are only kept in the calendar.
     */
    private OnDateChangedListener onDateChangedListener;

    /**
     * Both methods are called together on each picker change, date first, with a 1-based month.
     */
    public interface OnDateChangedListener {
        void onDateChanged(DatePicker picker, int year, int month, int day);

        void onTimeChanged(DatePicker picker, int hour, int minute);
    }

    public DatePicker(Context context) {
        this(context, null);
    }

    /**
     * The inflater must be fetched before initViews, which uses it to inflate the layout.
     */
    public DatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initViews();
    }

    /**
     * Inflating with attach true makes the pickers children of this view, so findViewById can find
     * them; listeners are set before the first setDate, and the calendar starts at the current
     * time.
     */
    private void initViews() {
        inflater.inflate(R.layout.business_isah_date_picker_layout, this, true);

        hourPicker = (NumberPicker) findViewById(R.id.hour_picker);
        minutePicker = (NumberPicker) findViewById(R.id.minute_picker);

        hourPicker.setOnValueChangeListener(this);
        minutePicker.setOnValueChangeListener(this);

        calendar = Calendar.getInstance();
        setDate(calendar.getTime());
    }

    /**
     * Replaces the whole calendar, including the date fields that no picker shows, then moves the
     * pickers to its 24-hour hour and minute. Example: a time of 14:05 puts 14 on the hour picker
     * and 5 on the minute picker.
     */
    public DatePicker setDate(Date date) {
        calendar.setTime(date);
        hourPicker.setCurrentNumber(calendar.get(Calendar.HOUR_OF_DAY));
        minutePicker.setCurrentNumber(calendar.get(Calendar.MINUTE));
        return this;
    }

    @Override
    public void onValueChanged(NumberPicker picker, int oldVal, int newVal) {
        if (picker == hourPicker) {
            calendar.set(Calendar.HOUR_OF_DAY, newVal);
        } else if (picker == minutePicker) {
            calendar.set(Calendar.MINUTE, newVal);
        }
        notifyDateChanged();
    }

    private void notifyDateChanged() {
        if (onDateChangedListener != null) {
            onDateChangedListener.onDateChanged(this, getYear(), getMonth(), getDayOfMonth());
            onDateChangedListener.onTimeChanged(this, getHour(), getMinute());
        }
    }

    public int getYear() {
        return calendar.get(Calendar.YEAR);
    }

    /**
     * Calendar.MONTH counts from 0, so one is added: January gives 0 + 1 = 1.
     */
    public int getMonth() {
        return calendar.get(Calendar.MONTH) + 1;
    }

    public int getDayOfMonth() {
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    public int getHour() {
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    public int getMinute() {
        return calendar.get(Calendar.MINUTE);
    }

    public DatePicker setSound(Sound play) {
        hourPicker.setSound(play);
        minutePicker.setSound(play);
        return this;
    }

    /**
     * Passes the flag on to both pickers as well as applying it to this layout.
     */
    @Override
    public void setSoundEffectsEnabled(boolean soundEffectsEnabled) {
        super.setSoundEffectsEnabled(soundEffectsEnabled);
        hourPicker.setSoundEffectsEnabled(soundEffectsEnabled);
        minutePicker.setSoundEffectsEnabled(soundEffectsEnabled);
    }

    public DatePicker setRowNumber(int rowNumber) {
        hourPicker.setRowNumber(rowNumber);
        minutePicker.setRowNumber(rowNumber);
        return this;
    }

    public DatePicker setTextSize(float px) {
        hourPicker.setTextSize(px);
        minutePicker.setTextSize(px);
        return this;
    }

    public DatePicker setDividerColor(int color) {
        hourPicker.setTextColor(color);
        minutePicker.setTextColor(color);
        return this;
    }
}
