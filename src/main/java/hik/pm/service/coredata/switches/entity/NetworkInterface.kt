/*
 * Pairs an interface id with its nested IPAddress element; both are required, so a parsed
 * ipAddress is non-null.
 */
package hik.pm.service.coredata.switches.entity

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "NetworkInterface", strict = false)
class NetworkInterface(
        @field:Element(name = "id")
        var id: Int = 0,

        @field:Element(name = "IPAddress")
        var ipAddress: IPAddress? = null
)
