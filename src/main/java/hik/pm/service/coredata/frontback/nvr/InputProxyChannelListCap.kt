/*
 * Parses the InputProxyChannelListCap element; isSupportDevIndex stays null when the device omits
 * that child element.
 */
package hik.pm.service.coredata.frontback.nvr

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "InputProxyChannelListCap", strict = false)
class InputProxyChannelListCap{
    @field:[Element(name="isSupportDevIndex", required=false)] var isSupportDevIndex: IsSupportDevIndex? = null
}
