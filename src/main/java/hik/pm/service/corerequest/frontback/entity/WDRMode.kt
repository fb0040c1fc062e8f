/*
 * Binds a mode XML element, whose text is the WDR mode and whose optional opt attribute is kept as
 * a string.
 */
package hik.pm.service.corerequest.frontback.entity

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Root
import org.simpleframework.xml.Text

/**
 * strict = false lets parsing skip elements and attributes this class does not declare.
 */
@Root(name = "mode", strict = false)
data class WDRMode(
    @field:Text(empty = "auto", required = false)
    var wdrMode: String = "auto",
    @field: Attribute(name = "opt", required = false)
    var wdrModeOpt: String = ""
)
