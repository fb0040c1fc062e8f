/*
 * Maps a corridor XML element; enabled defaults to true when its child element is missing.
 */
package hik.pm.service.corerequest.frontback.entity

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "corridor", strict = false)
data class Corridor(
    @field:Element(name = "enabled", required = false)
    var enabled: Boolean = true
)
