/*
 * Mirrors ScheduleActionEndTime for the start element: the raw strings pass through the shared
 * converters each time a getter runs, and no result is cached.
 */
package hik.pm.service.coredata.frontback.entity

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "ScheduleActionStartTime", strict = false)
data class ScheduleActionStartTime(
        @field:Element(name = "DayOfWeek", required = false)
        var day: String = "",
        @field:Element(name = "TimeOfDay", required = false)
        var time: String = ""
) {
    val dayOfWeek: DayOfWeek
        get() = DayOfWeek.getDayOfWeek(day)

    /**
     * Hour, minute and second all read from the same time string.
     */
    val hour: Int
        get() = time.timeHour()

    val minute: Int
        get() = time.timeMinute()

    val second: Int
        get() = time.timeSecond()
}
