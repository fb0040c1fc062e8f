/*
 * Reads only the opt attribute of an eventType element, which stays null when absent. With strict
 * = false, everything else is skipped.
 */
package hik.pm.service.coredata.frontback.entity

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Root

@Root(name = "eventType", strict = false)
data class EventType1 (
    @field:Attribute(name = "opt", required = false)
    var eventTypeOpt: String? = null
)
