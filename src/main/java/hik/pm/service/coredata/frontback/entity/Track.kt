/*
 * Maps a Track XML element to and from a mutable object through Simple XML. Every child element is
 * optional, so a missing tag keeps its constructor default.
 */
package hik.pm.service.coredata.frontback.entity

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * With strict = false, unknown XML children are skipped. Missing id and Channel tags leave both at
 * 101, and a missing Duration keeps the string P365DT0H.
 */
@Root(name = "Track", strict = false)
data class Track(
    @field:Element(name = "id", required = false)
    var id: Int = 101,

    @field:Element(name = "Channel", required = false)
    var channel: Int = 101,

    @field:Element(name = "Enable", required = false)
    var enable: Boolean = false,

    @field:Element(name = "LoopEnable", required = false)
    var loopEnable: Boolean = false,

    @field:Element(name = "TrackSchedule", required = false)
    var trackSchedule: TrackSchedule? = null,

    @field:Element(name = "CustomExtensionList", required = false)
    var customExtensionList: CustomExtensionList? = null,

    @field:Element(name = "Duration", required = false)
    var duration: String = "P365DT0H"
)
