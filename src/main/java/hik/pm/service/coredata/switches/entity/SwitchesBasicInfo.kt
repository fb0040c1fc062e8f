/*
 * Maps a switch's basic info from Simple XML; strict is off, so unknown elements are ignored, and
 * absent scalar elements keep their defaults.
 */
package hik.pm.service.coredata.switches.entity

import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

@Root(name = "SwitchesBasicInfo", strict = false)
class SwitchesBasicInfo {
    @field:Element(required = false)
    var macAging: Int = 0

    @field:Element(required = false)
    var manageVlan: Int = 0

    @field:Element(required = false)
    var portNum: Int = 0

    @field:Element(required = false)
    var devType: String = ""

    @field:Element(required = false)
    var devTypeName: String = ""

    /**
     * Unlike the scalar fields, this list is required, so parsing fails without PortInfoList; each
     * PortInfo entry becomes a PortState.
     */
    @field:ElementList(name = "PortInfoList", entry = "PortInfo", inline = false)
    var portInfoList: List<PortState> = ArrayList()
}
