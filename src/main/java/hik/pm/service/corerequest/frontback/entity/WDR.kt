/*
 * Binds the WDR element, whose optional mode child maps to wdrMode and stays null when absent.
 */
package hik.pm.service.corerequest.frontback.entity

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "WDR", strict = false)
data class WDR(
    @field:Element(name = "mode", required = false)
    var wdrMode: WDRMode? = null
)
