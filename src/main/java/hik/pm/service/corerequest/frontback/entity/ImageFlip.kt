/*
 * Maps ImageFlip XML by pairing the enabled element, which carries text and an opt attribute, with
 * an optional ImageFlipStyle child.
 */
package hik.pm.service.corerequest.frontback.entity

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "ImageFlip", strict = false)
data class ImageFlip(
    @field:Element(name = "enabled", required = false)
    var enabled: ImageFlipEnable? = null,

    @field:Element(name = "ImageFlipStyle", required = false)
    var style: ImageFlipStyle? = null
)
