/*
 * Maps EventIntelligenceModeCfg XML with optional white-light and IR-light brightness children,
 * each left null when missing; strict=false lets unknown elements pass.
 */
package hik.pm.service.corerequest.frontback.entity

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "EventIntelligenceModeCfg", strict = false)
data class EventIntelligenceModeCfg(
    @field:Element(name = "whiteLightBrightness", required = false)
    var whiteLightBrightness: WhiteLightBrightness? = null,

    @field:Element(name = "irLightBrightness", required = false)
    var irLightBrightness: IrLightBrightness? = null
)
