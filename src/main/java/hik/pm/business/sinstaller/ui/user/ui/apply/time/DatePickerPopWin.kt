/*
 * The builder gathers texts, colours, the year range, whether the day wheel shows, and a starting
 * date; build passes it to the private constructor. The constructor lays out a white panel with
 * the button row above the wheels. Changing the year or month recomputes how many days the day
 * wheel offers. The popup is focusable, and show anchors it to the bottom of the activity's decor
 * view.
 */
package hik.pm.business.sinstaller.ui.user.ui.apply.time

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.PopupWindow
import java.util.Calendar

/**
 * A date picker shown at the bottom of the screen: year, month and (when shown) day wheels with
 * cancel and confirm buttons; confirm hands the date, also as "yyyy-MM-dd", to the listener.
 */
class DatePickerPopWin private constructor(builder: Builder) : PopupWindow(builder.context) {

    interface OnDatePickedListener {
        fun onDatePicked(year: Int, month: Int, day: Int, dateDesc: String)
    }

    private val yearPicker = NumberPicker(builder.context)
    private val monthPicker = NumberPicker(builder.context)
    private val dayPicker = NumberPicker(builder.context)

    init {
        val context = builder.context
        val calendar = Calendar.getInstance()
        // selectedDate is split on "-" and the non-numeric parts are dropped. Unless exactly three
        // numbers remain, the calendar keeps today's date, as with an empty string or "2020-05".
        // Calendar is lenient, so "2021-02-30" becomes 2 March 2021.
        builder.selectedDate.split("-").mapNotNull { it.toIntOrNull() }.takeIf { it.size == 3 }?.let {
            calendar.set(it[0], it[1] - 1, it[2])
        }
        yearPicker.minValue = builder.minYear
        yearPicker.maxValue = builder.maxYear
        // Only the year is clamped here; for example, 1850 with the default range starts the wheel
        // at 1900.
        yearPicker.value = calendar.get(Calendar.YEAR).coerceIn(builder.minYear, builder.maxYear)
        monthPicker.minValue = 1
        monthPicker.maxValue = 12
        // Calendar months run from 0, while the wheel shows 1 to 12.
        monthPicker.value = calendar.get(Calendar.MONTH) + 1
        dayPicker.minValue = 1
        // The day range is set before the day value so the maximum already fits the chosen month.
        // The value is then capped, so 31 in a 30-day month becomes 30.
        updateDays()
        dayPicker.value = calendar.get(Calendar.DAY_OF_MONTH).coerceAtMost(dayPicker.maxValue)
        // Changing the year or month only resets the day range; NumberPicker lowers its current
        // value to a smaller new maximum, so 31 March turned to April shows 30.
        yearPicker.setOnValueChangedListener { _, _, _ -> updateDays() }
        monthPicker.setOnValueChangedListener { _, _, _ -> updateDays() }

        val cancel = Button(context).apply {
            text = builder.cancelText
            textSize = builder.buttonTextSize.toFloat()
            setTextColor(builder.cancelColor)
            setOnClickListener { dismiss() }
        }
        val confirm = Button(context).apply {
            text = builder.confirmText
            textSize = builder.buttonTextSize.toFloat()
            setTextColor(builder.confirmColor)
            setOnClickListener {
                val year = yearPicker.value
                val month = monthPicker.value
                // Without the day wheel the reported day is always 1, so picking March 2024 gives
                // 2024-03-01.
                val day = if (builder.showDay) dayPicker.value else 1
                // Zero padding gives fixed widths: year 2024, month 3 and day 5 become
                // "2024-03-05".
                builder.listener.onDatePicked(year, month, day, String.format("%04d-%02d-%02d", year, month, day))
                dismiss()
            }
        }
        val buttons = LinearLayout(context).apply {
            // Zero width with weight 1 splits the row evenly between the two buttons.
            addView(cancel, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            addView(confirm, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        }
        val wheels = LinearLayout(context).apply {
            gravity = Gravity.CENTER
            addView(yearPicker)
            addView(monthPicker)
            if (builder.showDay) addView(dayPicker)
        }
        contentView = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
            addView(buttons)
            addView(wheels)
        }
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // A focusable popup can take focus, which lets it receive key input such as back while
        // shown.
        isFocusable = true
    }

    private fun updateDays() {
        val calendar = Calendar.getInstance()
        calendar.set(yearPicker.value, monthPicker.value - 1, 1)
        // Day 1 keeps the month from rolling over. getActualMaximum then gives the month's length,
        // for example 29 for February 2024 and 28 for February 2023.
        dayPicker.maxValue = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
    }

    fun show(activity: Activity) {
        showAtLocation(activity.window.decorView, Gravity.BOTTOM, 0, 0)
    }

    /**
     * Defaults: years 1900 to 2100, day wheel shown, and no starting date, so today is used.
     */
    class Builder(val context: Context, val listener: OnDatePickedListener) {
        internal var confirmText = "OK"
        internal var cancelText = "Cancel"
        internal var buttonTextSize = 16
        internal var viewTextSize = 25
        internal var cancelColor = Color.GRAY
        internal var confirmColor = Color.BLUE
        internal var minYear = 1900
        internal var maxYear = 2100
        internal var showDay = true
        internal var selectedDate = ""

        fun confirmText(text: String) = apply { confirmText = text }
        fun cancelText(text: String) = apply { cancelText = text }
        fun buttonTextSize(size: Int) = apply { buttonTextSize = size }
        fun viewTextSize(size: Int) = apply { viewTextSize = size }
        fun cancelColor(color: Int) = apply { cancelColor = color }
        fun confirmColor(color: Int) = apply { confirmColor = color }
        fun minYear(year: Int) = apply { minYear = year }
        fun maxYear(year: Int) = apply { maxYear = year }
        fun showDay(show: Boolean) = apply { showDay = show }
        fun selectedDate(date: String) = apply { selectedDate = date }
        fun build() = DatePickerPopWin(this)
    }
}
