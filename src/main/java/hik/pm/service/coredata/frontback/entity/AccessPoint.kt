/*
 * Parses an accessPoint XML element into an id and a signal strength, both left at zero when their
 * elements are missing.
 */
package hik.pm.service.coredata.frontback.entity

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "accessPoint", strict = false)
data class AccessPoint(
    @field:Element(name = "id", required = false)
    var id: Int = 0,

    @field:Element(name = "signalStrength", required = false)
    var signalStrength: Int = 0
)
