/*
 * Collects the Transmission entries of a "TransmissionList" XML document into one list.
 */
package hik.pm.service.coredata.switches.entity

import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

/**
 * Inline entries sit directly under the root. Because required = false, an absent set leaves the
 * empty list.
 */
@Root(name = "TransmissionList", strict = false)
data class TransmissionList(
    @field:ElementList(
        name = "TransmissionList",
        required = false,
        entry = "Transmission",
        inline = true
    )
    var list: List<Transmission> = ArrayList()
)
