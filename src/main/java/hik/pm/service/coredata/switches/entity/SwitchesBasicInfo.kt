package hik.pm.service.coredata.switches.entity

import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

/**
 * strict = false lets elements with no matching field be skipped rather than failing the parse.
 */
@Root(name = "SwitchesBasicInfo", strict = false)
class SwitchesBasicInfo {
    var macAging: Int = 0

    var manageVlan: Int = 0

    var portNum: Int = 0

    var devType: String = ""

    var devTypeName: String = ""

    /**
     * With inline = false, the entries sit inside one PortInfoList wrapper as PortInfo elements.
     */
    @field:ElementList(name = "PortInfoList", entry = "PortInfo", inline = false)
    var portInfoList: List<PortState> = ArrayList()
}
