package hik.pm.service.coredata.frontback.ezviz

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * 无线报警能力集
 */
@Root(name = "WLAlarmCap", strict = false)
data class WLAlarmCap constructor(
    @field:Element(name = "isSupportPIR", required = false)
    var isSupportPIR: Boolean = false
)
