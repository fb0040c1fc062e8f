/*
 * Binds a LowPower XML element to four fields with Simple XML.
 */
package hik.pm.service.coredata.frontback.entity

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * strict = false skips unknown elements, and absent optional fields keep their defaults.
 */
@Root(name = "LowPower", strict = false)
data class LowPower (
    @field:Element(name = "mode", required = false) var mode: String = "",
    @field:Element(name = "enabled", required = false) var enabled: Boolean = false,
    @field:Element(name = "powerQuantity", required = false) var powerQuantity: Int = 0,
    @field:Element(name = "status", required = false) var status: String = ""
)
