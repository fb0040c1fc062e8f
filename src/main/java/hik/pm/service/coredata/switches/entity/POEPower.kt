/*
 * Holds three power readings parsed from a POEPower XML element; each is optional and stays 0f
 * when missing.
 */
package hik.pm.service.coredata.switches.entity

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * With strict off, unknown child elements are skipped instead of failing the parse.
 */
@Root(name = "POEPower", strict = false)
data class POEPower(
        @field:Element(name = "usedPower", required = false)
        var usedPower: Float = 0f,

        @field:Element(name = "fullPower", required = false)
        var fullPower: Float = 0f,

        @field:Element(name = "weekPOECrest", required = false)
        var weekPOECrest: Float = 0f
)
