/*
 * Maps ImageChannel XML to four optional sub-settings: corridor, image flip, supplement light and
 * WDR. Missing elements leave their fields null, and elements not listed here are skipped because
 * strict is false.
 */
package hik.pm.service.corerequest.frontback.entity

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "ImageChannel", strict = false)
class ImageChannel {
    @field:Element(name = "corridor", required = false)
    var corridor: Corridor? = null

    @field:Element(name = "ImageFlip", required = false)
    var imageFlip: ImageFlip? = null

    @field:Element(name = "SupplementLight", required = false)
    var supplementLight: SupplementLight? = null

    @field:Element(name = "WDR", required = false)
    var wdr: WDR? = null

}
