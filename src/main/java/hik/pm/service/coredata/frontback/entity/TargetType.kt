/*
 * Reads the targetType element: its text goes to targetType and its opt attribute to
 * targetTypeOpt, each null when absent.
 */
package hik.pm.service.coredata.frontback.entity

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Root
import org.simpleframework.xml.Text

@Root(name ="targetType", strict = false)
data class TargetType(
    @field:Text(required = false)
    var targetType: String? = null,
    @field:Attribute(name = "opt", required = false)
    var targetTypeOpt: String? = null
)
