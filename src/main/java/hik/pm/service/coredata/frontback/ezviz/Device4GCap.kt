package hik.pm.service.coredata.frontback.ezviz

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * EZVIZ 4G设备能力集
 */
@Root(name = "DeviceCap", strict = false)
data class Device4GCap constructor(
    @field:Element(name = "isSupportWirelessDial", required = false)
    var isSupportICCID: Boolean = false
)
