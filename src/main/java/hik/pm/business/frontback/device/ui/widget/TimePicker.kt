/*
 * Hour and minute picker built from two NumberPickers, with a Calendar kept as the single record
 * of the chosen time. init inflates the layout, registers this view as the change listener of both
 * pickers and then seeds them with the current time. Each user change is written into the
 * calendar, and onTimeChangedListener is then called with the hour and minute read back from it.
 * setTime updates the calendar and the pickers but does not call notifyTimeChanged itself.
 */
package hik.pm.business.frontback.device.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import hik.pm.business.frontback.R
import hik.pm.widget.numberpicker.NumberPicker

import java.util.Calendar
import java.util.Date

class TimePicker @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
) : LinearLayout(context, attrs), NumberPicker.OnValueChangeListener{
    private val calendar: Calendar = Calendar.getInstance()
    /**
     * When this is null, changes are still stored in the calendar but nothing is reported.
     */
    var onTimeChangedListener: ((timePicker: TimePicker, hourOfDay: Int, minute: Int) -> Unit)? = null

    private val layoutInflater: LayoutInflater
    private var hourPicker: NumberPicker
    private var minutePicker: NumberPicker

    private fun getHour(): Int {
        return calendar.get(Calendar.HOUR_OF_DAY)
    }

    private fun getMinute(): Int {
        return calendar.get(Calendar.MINUTE)
    }


    /**
     * Called only from init, after both pickers have been found.
     */
    private fun setDate(date: Date): TimePicker {
        calendar.time = date
        hourPicker.setCurrentNumber(calendar.get(Calendar.HOUR_OF_DAY))
        minutePicker.setCurrentNumber(calendar.get(Calendar.MINUTE))
        return this
    }


    /**
     * The pickers must be found before setDate runs, because setDate writes to both of them.
     */
    init {
        layoutInflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        layoutInflater.inflate(R.layout.business_fb_time_picker_layout, this, true)
        hourPicker = findViewById(R.id.hour_picker)
        minutePicker = findViewById(R.id.minute_picker)
        hourPicker.setOnValueChangeListener(this)
        minutePicker.setOnValueChangeListener(this)
        setDate(calendar.time)
    }

    /**
     * No range check is made: with a lenient Calendar, hour 25 rolls over to the next day, so
     * getHour then reads 1.
     */
    fun setTime(hour: Int, minute: Int) {
        calendar.set(Calendar.HOUR_OF_DAY, hour)
        calendar.set(Calendar.MINUTE, minute)
        hourPicker.setCurrentNumber(hour)
        minutePicker.setCurrentNumber(minute)
    }

    override fun onValueChanged(picker: NumberPicker, oldVal: Int, newVal: Int) {
        // Pickers are matched by equality, and any other picker still triggers notifyTimeChanged
        // with the time left unchanged.
        when (picker) {
            hourPicker -> {
                calendar.set(Calendar.HOUR_OF_DAY, newVal)
            }
            minutePicker -> {
                calendar.set(Calendar.MINUTE, newVal)
            }
        }
        notifyTimeChanged()
    }


    private fun notifyTimeChanged() {
        onTimeChangedListener?.invoke(this, getHour(), getMinute())
    }

    /**
     *  Used to enable or disable hour and minute numberPickers sending sound effects.
     */
    override fun setSoundEffectsEnabled(soundEffectsEnabled: Boolean) {
        super.setSoundEffectsEnabled(soundEffectsEnabled)
        hourPicker.isSoundEffectsEnabled = soundEffectsEnabled
        minutePicker.isSoundEffectsEnabled = soundEffectsEnabled
    }

}
