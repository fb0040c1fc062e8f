/*
 * Binds supplementLightMode: its text is the current mode, and its opt attribute is kept as a raw
 * string.
 */
package hik.pm.service.corerequest.frontback.entity

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Root
import org.simpleframework.xml.Text

@Root(name = "supplementLightMode", strict = false)
data class SupplementLightMode(
    @field:Text
    var currentLightMode: String = "",
    @field:Attribute(name = "opt", required = false)
    var lightModeOpt: String = ""
)
