/*
 * Maps switch work state from Simple XML, ignoring unknown elements.
 */
package hik.pm.service.coredata.switches.entity

import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

@Root(name = "SwitchesWorkState",strict = false)
class SwitchesWorkState {

    /**
     * If the element is absent, portNO2 is kept.
     */
    @field:Element(name = "panelPortType", required = false)
    var panelPortType = "portNO2"

    /**
     * This list is required.
     */
    @field:ElementList(name = "PortStateList", entry = "SwitchPortState")
    var portStateList: List<SwitchPortState> = ArrayList()
}
