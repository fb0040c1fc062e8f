/*
 * Holds the InputProxyChannel elements found inline under an InputProxyChannelList root, each
 * parsed as NVRChildChannelID; with none present, the list is empty.
 */
package hik.pm.service.coredata.frontback.nvr

import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

@Root(name = "InputProxyChannelList", strict = false)
data class NVRChildChannelInfo(@field:[ElementList(entry = "InputProxyChannel", inline = true, required = false)] var inputProxyChannel: MutableList<NVRChildChannelID> = mutableListOf())
