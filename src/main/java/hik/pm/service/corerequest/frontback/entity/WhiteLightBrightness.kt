/*
 * Binds a whiteLightBrightness XML element: its required text is the current brightness, and
 * optional min and max attributes default to 0 and 100.
 */
package hik.pm.service.corerequest.frontback.entity

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Root
import org.simpleframework.xml.Text

@Root(name = "whiteLightBrightness", strict = false)
data class WhiteLightBrightness(
    @field:Text
    var currentLightBrightness: Int = 0,
    @field: Attribute(name = "min", required = false)
    var minLightBrightness: Int = 0,
    @field: Attribute(name = "max", required = false)
    var maxLightBrightness: Int = 100
)
