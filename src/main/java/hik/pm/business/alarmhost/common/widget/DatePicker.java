/*
 * Despite its name, this widget shows only an hour picker and a minute picker from the hik
 * numberpicker library, backed by one Calendar. setDate loads the Calendar and pushes its hour and
 * minute into the pickers. A picker change writes the new value back into that field and then
 * reports both the full date and the time to the listener. Year, month and day never change
 * through the pickers; they keep whatever setDate or construction put there. The styling and sound
 * setters apply the same value to both pickers and return this for chaining.
 */
package hik.pm.business.alarmhost.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import hik.pm.business.alarmhost.R;
import hik.pm.widget.numberpicker.NumberPicker;
import hik.pm.widget.numberpicker.Sound;

import java.util.Calendar;
import java.util.Date;

/**
 * DatePicker
 */
public class DatePicker extends LinearLayout implements NumberPicker.OnValueChangeListener {

    /**
     * Hour and minute pickers
     */
    private NumberPicker hourPicker, minutePicker;
    private LayoutInflater inflater;
    /**
     * This Calendar holds the widget's current value. It is seeded with the current time in
     * initView, replaced by setDate, and changed one field at a time by onValueChanged.
     */
    private Calendar calendar;

    private OnDateChangedListener dateChangedListener;

    public DatePicker(Context context) {
        this(context, null);
    }

    public DatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // initView needs the inflater assigned on the line above, since it inflates the layout
        // before it looks up the two pickers.
        initView();
    }

    private void initView() {
        inflater.inflate(R.layout.business_ah_date_picker_layout, this, true);
        hourPicker = findViewById(R.id.hour_picker);
        minutePicker = findViewById(R.id.minute_picker);
        hourPicker.setOnValueChangeListener(this);
        minutePicker.setOnValueChangeListener(this);

        calendar = Calendar.getInstance();
        // The pickers start at the current hour and minute.
        setDate(calendar.getTime());
    }

    /**
     * Set date
     *
     * @param date time
     * @return this
     */
    public DatePicker setDate(Date date) {
        calendar.setTime(date);
        hourPicker.setCurrentNumber(calendar.get(Calendar.HOUR_OF_DAY));
        minutePicker.setCurrentNumber(calendar.get(Calendar.MINUTE));
        return this;
    }

    @Override
    public void onValueChanged(NumberPicker picker, int oldVal, int newVal) {
        // If the hour picker changes
        if (picker == hourPicker) {
            // Only the hour field changes, e.g. 23:59 set to hour 8 becomes 08:59 on the same day.
            calendar.set(Calendar.HOUR_OF_DAY, newVal);

            // If it's the minute picker changing
        } else if (picker == minutePicker) {
            calendar.set(Calendar.MINUTE, newVal);
        }

        // This also runs for a picker that is neither of the two, in which case the Calendar is
        // unchanged but the listener is still notified.
        notifyDateChanged();
    }


    /**
     * all events
     */
    public interface OnDateChangedListener {

        void onDateChanged(DatePicker picker, int year, int month, int dayOfMonth);
        void onTimeChanged(DatePicker picker, int hour, int minute);
    }

    /**
     * Set a listener for changes
     *
     * @param dateChangedListener listener
     * @return this
     */
    public DatePicker setOnDateChangedListener(OnDateChangedListener dateChangedListener) {
        this.dateChangedListener = dateChangedListener;
        return this;
    }

    /**
     * Does nothing without a listener. Otherwise every change calls onDateChanged and then
     * onTimeChanged, even when only one field moved.
     */
    private void notifyDateChanged() {
        if (dateChangedListener != null) {
            dateChangedListener.onDateChanged(this, getYear(), getMonth(), getDayOfMonth());
            dateChangedListener.onTimeChanged(this, getHour(), getMinute());
        }
    }

    public int getYear() {
        return calendar.get(Calendar.YEAR);
    }

    public int getMonth() {
        // Calendar.MONTH counts from 0, so adding 1 gives 1 for January through 12 for December.
        return calendar.get(Calendar.MONTH) + 1;
    }

    public int getDayOfMonth() {
        return calendar.get(Calendar.DATE);
    }

    public int getHour() {
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    public int getMinute() {
        return calendar.get(Calendar.MINUTE);
    }

    /**
     * Set the sound type
     *
     * @param sound sound
     * @return this
     */
    public DatePicker setSound(Sound sound) {
        hourPicker.setSound(sound);
        minutePicker.setSound(sound);
        return this;
    }

    @Override
    public void setSoundEffectsEnabled(boolean soundEffectsEnabled) {
        // Forwarding to both pickers keeps the whole widget on one sound setting.
        super.setSoundEffectsEnabled(soundEffectsEnabled);
        hourPicker.setSoundEffectsEnabled(soundEffectsEnabled);
        minutePicker.setSoundEffectsEnabled(soundEffectsEnabled);

    }

    /**
     * Set the text color
     *
     * @param textColor text color
     * @return this
     */
    public DatePicker setTextColor(int textColor) {
        hourPicker.setRowNumber(textColor);
        minutePicker.setRowNumber(textColor);
        return this;
    }

    /**
     * Set the text size
     *
     * @param textSize text size
     * @return this
     */
    public DatePicker setTextSize(float textSize) {
        hourPicker.setTextSize(textSize);
        minutePicker.setTextSize(textSize);
        return this;
    }

    /**
     * Set the prompt color
     *
     * @param indicatorColor hint color
     * @return this
     */
    public DatePicker setIndicatorColor(int indicatorColor) {
        hourPicker.setTextColor(indicatorColor);
        minutePicker.setTextColor(indicatorColor);
        return this;
    }

}
