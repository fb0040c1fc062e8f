package hik.pm.service.coredata.switches.entity

import hik.pm.service.cd.base.EntityDevice

import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

/**
 * strict = false lets unlisted XML elements pass; every mapped element except apStatus is
 * required, and rfInfo holds the RFInfo entries under its rfInfo element.
 */
@Root(name = "APDeviceInfo", strict = false)
data class APDeviceInfo(
    @field:Element(name = "apName")
    var apName: String = "",
    @field:Element(name = "apModel")
    var apModel: String = "",
    @field:Element(name = "apMac")
    var apMac: String = "",
    @field:Element(name = "apIp")
    var apIp: String = "",
    @field:Element(name = "apSeqNum")
    var apSeqNum: String = "",
    @field:Element(name = "apOpCode")
    var apOpCode: String = "",
    @field:Element(name = "softwareVersion")
    var softwareVersion: String = "",
    @field:Element(name = "apStatus",required = false)
    var apStatus: String = "",
    @field:ElementList(name = "rfInfo", entry = "RFInfo")
    var rfInfo: List<RFInfo> = ArrayList(),
):EntityDevice(){}
