/*
 * Maps one ScheduleAction XML element with an id that defaults to 1, plus start time, end time and
 * Actions elements that stay null when their tags are absent.
 */
package hik.pm.service.coredata.frontback.entity

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * strict = false lets unlisted child tags pass without error.
 */
@Root(name = "ScheduleAction", strict = false)
data class ScheduleAction(@field:Element(name = "id", required = false) var id: Int = 1,
                          @field:Element(name = "ScheduleActionStartTime", required = false) var actionStartTime: ScheduleActionStartTime? = null,
                          @field:Element(name = "ScheduleActionEndTime", required = false) var actionEndTime: ScheduleActionEndTime? = null,
                          @field:Element(name = "Actions", required = false) var actions: Actions? = null
)
