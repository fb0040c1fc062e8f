package hik.pm.service.coredata.switches.entity

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 *  @desc : 设备发现模式
 */
@Root(name = "DiscoveryMode")
data class DiscoveryMode(
        @field:Element(name = "ONVIFDiscoveryMode",required = false)
        var onvifDiscoveryMode: String = "",

        @field:Element(name = "ISDiscoveryMode")
        var isDiscoveryMode: String = "",

        @field:Element(name = "PcapMode",required = false)
        var pcapMode: String = "",

        @field:Element(name = "SADP")
        var sadp: String = ""
)
