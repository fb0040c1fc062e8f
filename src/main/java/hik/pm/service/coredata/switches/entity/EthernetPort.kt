/*
 * Reads one EthernetPort element, mapping its id and its status child into linkState.
 */
package hik.pm.service.coredata.switches.entity

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "EthernetPort", strict = false)
class EthernetPort(
        @field:Element(name = "id")
        var id: Int = 0,
        @field:Element(name = "status")
        var linkState: String = ""
)
