/*
 * Binds a detectorType XML element: its text goes into detectorType and its optional opt attribute
 * into detectorTypeOpt, both empty by default.
 */
package hik.pm.service.cr.visualintercom.request.indoorDevice

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Root
import org.simpleframework.xml.Text

@Root(name = "detectorType",strict = false)
data class DetectorType(
    @field:Text
    var detectorType:String="",
    @field:Attribute(name = "opt",required = false)
    var detectorTypeOpt:String="")
{
}
