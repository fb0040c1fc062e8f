/*
 * Binds a Dialstatus XML element through Simple XML; a missing SignalStrength leaves the value at
 * 0.
 */
package hik.pm.service.coredata.frontback.entity

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "Dialstatus", strict = false)
data class Dialstatus(
    @field:Element(name = "SignalStrength",required = false)
    var signalStrength: Int = 0
)
