/*
 * Holds a track's schedule read by Simple XML: an optional ScheduleBlockList wrapper plus
 * ScheduleBlock entries listed inline directly under TrackSchedule.
 */
package hik.pm.service.coredata.frontback.entity

import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

/**
 * blockList is annotated on its getter and setter rather than its field. With no ScheduleBlock
 * entries, it stays an empty list.
 */
@Root(name = "TrackSchedule", strict = false)
data class TrackSchedule(
    @field:Element(name = "ScheduleBlockList", required = false)
    var scheduleBlockList: ScheduleBlockList? = null,

    @get:ElementList(entry = "ScheduleBlock", inline = true, required = false)
    @set:ElementList(data = false, entry = "ScheduleBlock", inline = true, required = false)
    var blockList: MutableList<ScheduleBlock> = mutableListOf()
)
