/*
 * Maps the ScheduleActionEndTime XML element onto raw DayOfWeek and TimeOfDay strings; unknown
 * child elements are skipped and missing ones leave empty strings.
 */
package hik.pm.service.coredata.frontback.entity

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "ScheduleActionEndTime", strict = false)
data class ScheduleActionEndTime(
    @field:Element(name = "DayOfWeek", required = false)
    var day: String = "",
    @field:Element(name = "TimeOfDay", required = false)
    var time: String = ""
) {
    /**
     * Recomputed on every read, so it follows any later change to day.
     */
    val dayOfWeek: DayOfWeek
        get() = DayOfWeek.getDayOfWeek(day)

    val hour: Int
        get() = time.timeHour()

    val minute: Int
        get() = time.timeMinute()

    val second: Int
        get() = time.timeSecond()
}
