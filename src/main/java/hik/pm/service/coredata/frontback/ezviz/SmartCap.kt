package hik.pm.service.coredata.frontback.ezviz

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * 智能能力集
 */
@Root(name = "SmartCap", strict = false)
data class SmartCap constructor(
    @field:Element(name = "isSupportFieldDetection", required = false)
    var isSupportFieldDetection: Boolean = false
)
