/*
 * Binds the irLightBrightness element: its integer text is the current brightness, and min and max
 * come from attributes.
 */
package hik.pm.service.corerequest.frontback.entity

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Root
import org.simpleframework.xml.Text

/**
 * The text is required, while missing attributes keep 0 and 100.
 */
@Root(name = "irLightBrightness", strict = false)
data class IrLightBrightness(
    @field:Text
    var currentLightBrightness: Int = 0,
    @field:Attribute(name = "min", required = false)
    var minLightBrightness: Int = 0,
    @field:Attribute(name = "max", required = false)
    var maxLightBrightness: Int = 100
)
