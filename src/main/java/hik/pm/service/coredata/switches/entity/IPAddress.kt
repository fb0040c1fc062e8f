/*
 * Wraps the single ipAddress string read from an IPAddress element, ignoring other children.
 */
package hik.pm.service.coredata.switches.entity

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "IPAddress", strict = false)
class IPAddress (
        @field:Element(name = "ipAddress")
        var ipAddress: String = ""
)
