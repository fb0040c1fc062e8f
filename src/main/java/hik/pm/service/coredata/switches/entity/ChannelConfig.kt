/*
 * Maps a ChannelConfig XML element onto four string fields, skipping any other child elements
 * because strict is false.
 */
package hik.pm.service.coredata.switches.entity

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "ChannelConfig", strict = false)
class ChannelConfig {
    /**
     * All four elements are required.
     */
    @field:Element(name = "width")
    var width: String = ""

    @field:Element(name = "autoWidth")
    var autoWidth: String = ""

    @field:Element(name = "channel")
    var channel: String = ""

    @field:Element(name = "autoChannel")
    var autoChannel: String = ""
}
