/*
 * Shows one RecordPlan as a list item, with its planTime and a Chinese description of its
 * weekdays. getWeekDescription returns special labels for every day, for the weekend (6 and 7) and
 * for workdays (1–5). Otherwise it joins the Chinese numerals from getChineseOfWeekday, which maps
 * 1–7 with 7 as Sunday.
 */
package hik.pm.business.frontback.device.viewmodel

import hik.pm.service.coredata.frontback.entity.RecordPlan
import hik.pm.service.coredata.frontback.entity.timeHour
import hik.pm.service.coredata.frontback.entity.timeMinute

class RecordTrackItemViewModel(private val plan: RecordPlan) {
    private val startTime = plan.startTime
    private val endTime = plan.endTime
    private val startHour = startTime.timeHour()
    private val startMinute = startTime.timeMinute()
    private val endHour = endTime.timeHour()
    private val endMinute = endTime.timeMinute()

    val planTime = plan.planTime

    private val weeks = plan.weeks

    fun getWeekDescription(): String {
        // Any list of size 7 counts as every day; its contents are not checked.
        if (weeks.size == 7) {
            return "每天"
        }
        if (weeks.size == 2) {
            if (weeks.contains(6) && weeks.contains(7)) {
                return "周末"
            }
        }
        if (weeks.size == 5) {
            if (weeks.contains(1) && weeks.contains(2) && weeks.contains(3)
                && weeks.contains(4) && weeks.contains(5)
            ) {
                return "工作日"
            }
        }
        val descriptionBuilder = StringBuilder()
        // Sorts in place so the days print in ascending order.
        weeks.sort()
        weeks.forEach {
            descriptionBuilder.append(it.getChineseOfWeekday())
            descriptionBuilder.append("、")
        }
        // Cuts the trailing separator: weeks [3, 1] builds "一、三、" and returns "一、三".
        return descriptionBuilder.toString().substring(
            0, descriptionBuilder.length - 1
        )
    }
}

fun Int.getChineseOfWeekday(): String {
    return when (this) {
        1 -> "一"
        2 -> "二"
        3 -> "三"
        4 -> "四"
        5 -> "五"
        6 -> "六"
        7 -> "日"
        else -> ""
    }
}
