/*
 * Maps an InputProxyChannel element to its devIndex string and numeric id, defaulting to an empty
 * string and zero when absent.
 */
package hik.pm.service.coredata.frontback.nvr

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "InputProxyChannel", strict = false)
data class NVRChildChannelID(@field:[Element(name = "devIndex", required = false)] var devIndex: String = "",
                             @field:[Element(name = "id", required = false)] var id: Int = 0)
