/*
 * Collects InputProxyChannelStatus elements sitting directly under an InputProxyChannelStatusList
 * root; if none are present, the list stays empty.
 */
package hik.pm.service.coredata.frontback.nvr

import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

@Root(name = "InputProxyChannelStatusList", strict = false)
data class InputProxyChannelList(@field:[ElementList(entry = "InputProxyChannelStatus", inline = true, required = false)] var inputProxyChannel: MutableList<InputProxyChannel> = mutableListOf())
