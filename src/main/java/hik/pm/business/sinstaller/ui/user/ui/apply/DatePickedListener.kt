/*
 * Adapts the date picker callback to a lambda, passing on only the date text and dropping year,
 * month and day.
 */
package hik.pm.business.sinstaller.ui.user.ui.apply

import hik.pm.business.sinstaller.ui.user.ui.apply.time.DatePickerPopWin

/**
 * 从时间选择类DatePickerPopWin中获取所选时间信息
 */
internal class DatePickedListener(private val onPicked: (String) -> Unit) : DatePickerPopWin.OnDatePickedListener {
    override fun onDatePicked(year: Int, month: Int, day: Int, dateDesc: String) {
        onPicked(dateDesc)
    }
}
