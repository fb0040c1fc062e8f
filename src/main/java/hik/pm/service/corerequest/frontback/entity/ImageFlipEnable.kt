/*
 * Reads an enabled element: its text gives the flip flag, and its opt attribute stays a raw
 * string; missing values keep their defaults.
 */
package hik.pm.service.corerequest.frontback.entity

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Root
import org.simpleframework.xml.Text

@Root(name = "enabled", strict = false)
data class ImageFlipEnable(

    @field:Text(required = false)
    var flipEnable: Boolean = false,

    @field:Attribute(name = "opt", required = false)
    var flipEnableOpt: String = ""
)
