/*
 * Reads memory usage and availability as floats from a Memory element, leaving 0 for any that is
 * absent.
 */
package hik.pm.service.coredata.switches.entity

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "Memory", strict = false)
data class Memory (

        @field:Element(name = "memoryUsage", required = false)
        var memoryUsage: Float = 0f,

        @field:Element(name = "memoryAvailable", required = false)
        var memoryAvailable: Float = 0f
)
