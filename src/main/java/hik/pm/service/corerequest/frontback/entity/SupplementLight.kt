/*
 * Groups the supplement-light settings parsed from a SupplementLight XML element, with each child
 * bound to its own class.
 */
package hik.pm.service.corerequest.frontback.entity

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * Every child is optional and stays null when absent, and strict = false lets unknown children be
 * skipped.
 */
@Root(name = "SupplementLight", strict = false)
data class SupplementLight(
    @field:Element(name = "supplementLightMode", required = false)
    var supplementLightMode: SupplementLightMode? = null,
    @field:Element(name = "EventIntelligenceModeCfg", required = false)
    var eventIntelligenceModeCfg: EventIntelligenceModeCfg? = null,
    @field:Element(name = "whiteLightBrightness", required = false)
    var whiteLightBrightness: WhiteLightBrightness? = null,
    @field:Element(name = "irLightBrightness", required = false)
    var irLightBrightness: IrLightBrightness? = null
)
