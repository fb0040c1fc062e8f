/*
 * Maps one InputProxyChannelStatus XML element to a channel id, online flag and detect result,
 * each falling back to its default when missing.
 */
package hik.pm.service.coredata.frontback.nvr

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "InputProxyChannelStatus", strict = false)
data class InputProxyChannel(@field:[Element(name = "id", required = false)] var id: Int = 0,
                        @field:[Element(name = "online", required = false)]var online : Boolean = false,
                        @field:[Element(name = "chanDetectResult", required = false)] var chanDetectResult: String = "")
