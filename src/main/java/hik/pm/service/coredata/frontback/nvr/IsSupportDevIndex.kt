/*
 * Reads the isSupportDevIndex element's text as a boolean and its opt attribute as a string;
 * absent values leave false and null.
 */
package hik.pm.service.coredata.frontback.nvr

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Root
import org.simpleframework.xml.Text

@Root(name = "isSupportDevIndex", strict = false)
data class IsSupportDevIndex(
    @field:[Text(required = false)] var targetType: Boolean = false,
    @field:[Attribute(name = "opt", required = false)] var targetTypeOpt: String? = null)
