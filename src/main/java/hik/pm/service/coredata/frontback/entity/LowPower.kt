package hik.pm.service.coredata.frontback.entity

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * strict = false skips unrecognised XML elements; each listed element may also be absent.
 */
@Root(name = "LowPower", strict = false)
data class LowPower (
    @Element(name = "mode", required = false) val mode: String,
    @Element(name = "enabled", required = false) val enabled: Boolean,
    @Element(name = "powerQuantity", required = false) val powerQuantity: Int,
    @Element(name = "status", required = false) val status: String
)
