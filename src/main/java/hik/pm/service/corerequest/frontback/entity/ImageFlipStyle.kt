/*
 * Binds the ImageFlipStyle XML element through Simple XML: the element text becomes flipStyle and
 * the optional opt attribute becomes flipStyleOpt.
 */
package hik.pm.service.corerequest.frontback.entity

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Root
import org.simpleframework.xml.Text

@Root(name = "ImageFlipStyle", strict = false)
data class ImageFlipStyle(
    @field:Attribute(name = "opt", required = false)
    var flipStyleOpt: String = "",
    @field:Text(empty = "UNKNOWN", required = false)
    var flipStyle: String = "UNKNOWN"
)
