/*
 * Deserializes a DeviceStatus XML reply holding uptime, a status string and lists of CPU, Memory
 * and POEPower entries.
 */
package hik.pm.service.coredata.switches.entity

import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

/**
 * Every element is optional, so an absent one keeps its default: zero uptime, an empty string or
 * an empty list.
 */
@Root(name = "DeviceStatus", strict = false)
data class DeviceStatus (
        @field:Element(name = "deviceUpTime", required = false)
        var deviceUpTime: Int = 0,
        @field:Element(name = "deviceStatus", required = false)
        var deviceStatus: String = "",
        @field:ElementList(entry = "CPU", name = "CPUList", required = false)
        var cpuList: List<CPU> = arrayListOf(),
        @field:ElementList(entry = "Memory", name = "MemoryList", required = false)
        var memoryList: List<Memory> =  arrayListOf(),
        @field:ElementList(entry = "POEPower", name = "POEPowerList", required = false)
        var powPowerList: List<POEPower> =  arrayListOf()
)
