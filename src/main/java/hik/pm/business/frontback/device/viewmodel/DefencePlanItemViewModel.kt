/*
 * Formats one DefencePlan for a list row: the start-stop range with next-day stops marked, and a
 * label for the repeat days. Days are parsed once at construction, so period must be a comma list
 * of integers; an empty string makes toInt throw.
 */
package hik.pm.business.frontback.device.viewmodel

import hik.pm.service.coredata.frontback.entity.DefencePlan
import hik.pm.service.coredata.frontback.entity.timeHour
import hik.pm.service.coredata.frontback.entity.timeMinute

class DefencePlanItemViewModel(private val plan: DefencePlan) {
    private val startTime: String = plan.startTime
    // Period days are stored zero-based; shift them to 1..7
    private val repeatDays: List<Int> = plan.period.split(",").map {
        it.toInt() + 1
    }

    /**
     * "n2:00" gives "2:00（次日）" and "n00:00" gives "24:00"; a stop without the leading marker is
     * shown unchanged.
     */
    fun getDisplayStopTime(): String {
        var stopTime = plan.stopTime
        // A leading "n" marks a stop time on the following day
        if (stopTime.startsWith("n")) {
            stopTime = stopTime.replace("n", "")
            val hour = stopTime.timeHour()
            val minute = stopTime.timeMinute()

            return if (hour == 0 && minute == 0) {
                "24:00"
            } else {
                "$stopTime（次日）"
            }
        }
        return stopTime
    }

    fun getTimeRange(): String {
        return "$startTime-${getDisplayStopTime()}"
    }

    /**
     * Seven entries, exactly 6 and 7, or exactly 1 through 5 get the every-day, weekend and
     * workday labels. Anything else is listed: stored period "4,5" becomes days 5 and 6, each name
     * from weekdayToChinese is followed by "、", and the substring drops the last separator.
     */
    fun getRepeatDescription(): String {
        if (repeatDays.size == 7) return "每天"
        if (repeatDays.size == 2 && repeatDays.contains(6) && repeatDays.contains(7)) return "周末"
        if (repeatDays.size == 5 && repeatDays.contains(1) && repeatDays.contains(2) &&
            repeatDays.contains(3) && repeatDays.contains(4) && repeatDays.contains(5)
        ) return "工作日"

        val sb = StringBuilder().apply {
            repeatDays.forEach {
                append(weekdayToChinese(it))
                append("、")
            }
        }
        return sb.substring(0, sb.length - 1)
    }
}

/** 1..7 (Monday to Sunday) as the day's short name. */
fun weekdayToChinese(day: Int): String = "周" + day.getChineseOfWeekday()
