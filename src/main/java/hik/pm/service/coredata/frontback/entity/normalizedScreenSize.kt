/*
 * Carries the normalized screen width and height parsed from a normalizedScreenSize XML element.
 */
package hik.pm.service.coredata.frontback.entity

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * A dimension missing from the XML keeps 0, so an absent value looks the same as an explicit zero.
 */
@Root(name = "normalizedScreenSize", strict = false)
data class normalizedScreenSize(
    @field:Element(name = "normalizedScreenWidth", required = false)
    var normalizedScreenWidth: Int = 0,

    @field:Element(name = "normalizedScreenHeight", required = false)
    var normalizedScreenHeight: Int = 0

)
