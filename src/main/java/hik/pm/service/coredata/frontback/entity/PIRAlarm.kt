/*
 * Maps a PIRAlarm XML element; with strict = false and optional elements, extra or missing tags
 * keep the defaults instead of failing.
 */
package hik.pm.service.coredata.frontback.entity

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "PIRAlarm", strict = false)
data class PIRAlarm(
        @field:Element(name = "enabled", required = false) var enabled: Boolean = false,
        @field:Element(name = "sensitivity", required = false) var sensitivity: String = ""
)
