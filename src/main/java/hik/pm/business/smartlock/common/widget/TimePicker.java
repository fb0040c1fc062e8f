/*
 * A compound view of two number wheels, hour and minute, backed by one Calendar that holds the
 * time shown. setDate writes the Calendar and moves the wheels to match. Each turn of a wheel
 * writes its single field back into the Calendar, then reports the full hour and minute. The
 * setters return this so that calls can be chained.
 */
package hik.pm.business.smartlock.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import hik.pm.business.smartlock.R;
import hik.pm.widget.numberpicker.NumberPicker;
import hik.pm.widget.numberpicker.Sound;

import java.util.Calendar;
import java.util.Date;

/**
 * An hour and a minute wheel; each change reports both values to the OnTimeChangedListener.
 */
public class TimePicker extends LinearLayout implements NumberPicker.OnValueChangeListener {
    /**
     * Holds the current time. Only HOUR_OF_DAY and MINUTE are read from it; the other fields keep
     * whatever setDate or creation put there.
     */
    private final Calendar calendar = Calendar.getInstance();
    private final NumberPicker hourPicker;
    private final NumberPicker minutePicker;
    private OnTimeChangedListener onTimeChangedListener;
    /** The colour of the rows around the selected one; the wheels draw every row in one colour. */
    private int textColor;

    public TimePicker(Context context) {
        this(context, null);
    }

    public TimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot is true, so the wheels become children of this view and can be found by the
        // next lines.
        LayoutInflater.from(context).inflate(R.layout.business_sl_time_picker_view, this, true);
        hourPicker = findViewById(R.id.business_sl_hour_picker);
        minutePicker = findViewById(R.id.business_sl_minute_picker);
        hourPicker.setOnValueChangeListener(this);
        minutePicker.setOnValueChangeListener(this);
        // With no date supplied, the wheels start at the current time.
        setDate(calendar.getTime());
    }

    public TimePicker setDate(Date date) {
        calendar.setTime(date);
        // HOUR_OF_DAY gives 0 to 23, so 2:05 PM puts the hour wheel at 14 and the minute wheel at
        // 5.
        hourPicker.setCurrentNumber(calendar.get(Calendar.HOUR_OF_DAY));
        minutePicker.setCurrentNumber(calendar.get(Calendar.MINUTE));
        return this;
    }

    public TimePicker setSound(Sound sound) {
        hourPicker.setSound(sound);
        minutePicker.setSound(sound);
        return this;
    }

    public TimePicker setSelectedTextColor(int color) {
        hourPicker.setTextColor(color);
        minutePicker.setTextColor(color);
        return this;
    }

    public TimePicker setTextColor(int color) {
        this.textColor = color;
        return this;
    }

    public TimePicker setTextSize(float textSize) {
        hourPicker.setTextSize(textSize);
        minutePicker.setTextSize(textSize);
        return this;
    }

    @Override
    public void setSoundEffectsEnabled(boolean soundEffectsEnabled) {
        // The setting is passed on to both wheels, so the whole control follows one choice.
        super.setSoundEffectsEnabled(soundEffectsEnabled);
        hourPicker.setSoundEffectsEnabled(soundEffectsEnabled);
        minutePicker.setSoundEffectsEnabled(soundEffectsEnabled);
    }

    public void setOnTimeChangedListener(OnTimeChangedListener listener) {
        this.onTimeChangedListener = listener;
    }

    @Override
    public void onValueChanged(NumberPicker picker, int oldValue, int newValue) {
        // Any picker other than the hour wheel counts as the minute wheel. For example, turning
        // the hour wheel from 9 to 14 sets HOUR_OF_DAY to 14 and reports (14, the current minute).
        calendar.set(picker == hourPicker ? Calendar.HOUR_OF_DAY : Calendar.MINUTE, newValue);
        // The listener is optional, and the Calendar is updated even when none is set.
        if (onTimeChangedListener != null) {
            onTimeChangedListener.onTimeChanged(this, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
        }
    }

    public interface OnTimeChangedListener {
        void onTimeChanged(TimePicker timePicker, int hour, int minute);
    }
}
