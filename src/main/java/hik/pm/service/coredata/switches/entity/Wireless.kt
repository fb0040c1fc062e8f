/*
 * Holds wireless settings parsed from a "Wireless" XML element. workScene arrives as a raw string,
 * and ChannelConfig is parsed as a nested element.
 */
package hik.pm.service.coredata.switches.entity

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "Wireless", strict = false)
class Wireless {

    @field:Element(name = "BaseNoisevalue")
    var baseNoisevalue = 0

    @field:Element(name = "ChannelConfig")
    var channelConfig: ChannelConfig? = null

    @field:Element(name = "ssid")
    var ssid: String = ""

    @field:Element(name = "workScene")
    var workScene: String = ""

    /**
     * This field is not mapped to XML, so it stays COMPUTERROOM after parsing, whatever workScene
     * holds.
     */
    var workSeneEnum = WorkSceneEnum.COMPUTERROOM
}
