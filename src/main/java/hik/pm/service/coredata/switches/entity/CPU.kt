/*
 * Reads a CPU utilisation value from XML.
 */
package hik.pm.service.coredata.switches.entity

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * A missing cpuUtilization element leaves the value at 0.
 */
@Root(name = "CPU", strict = false)
data class CPU(
    @field:Element(name ="cpuUtilization", required = false)
    var cpuUtilization: Int = 0,
)
