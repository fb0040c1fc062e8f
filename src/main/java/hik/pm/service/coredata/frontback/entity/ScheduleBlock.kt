/*
 * Holds one block's ScheduleAction entries, which sit directly under ScheduleBlock with no wrapper
 * element.
 */
package hik.pm.service.coredata.frontback.entity

import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

@Root(name = "ScheduleBlock", strict = false)
data class ScheduleBlock(
    @field:ElementList(inline = true, entry = "ScheduleAction", required = false)
    var actionList: MutableList<ScheduleAction> = ArrayList()
)
