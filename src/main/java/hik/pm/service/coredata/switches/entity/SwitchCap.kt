/*
 * Simple XML mapping of SwitchCap; strict is off, so extra child elements are skipped.
 */
package hik.pm.service.coredata.switches.entity

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "SwitchCap", strict = false)
class SwitchCap {

    /**
     * Required by default, so parsing fails if this element is absent.
     */
    @field:Element(name = "isSupportThreeLayerSwitch")
    var isThreeLayerSwitchSupported: Boolean = false
}
