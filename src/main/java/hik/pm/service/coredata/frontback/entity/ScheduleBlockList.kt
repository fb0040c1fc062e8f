/*
 * Holds ScheduleBlock entries inline under ScheduleBlockList; if none appear, the list stays empty
 * rather than null.
 */
package hik.pm.service.coredata.frontback.entity

import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

@Root(name = "ScheduleBlockList", strict = false)
data class ScheduleBlockList(
    @field:ElementList(inline = true, entry = "ScheduleBlock", required = false)
    var blockList: MutableList<ScheduleBlock> = ArrayList()
)
