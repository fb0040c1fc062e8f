/*
 * Simple XML mapping of one PortState element; strict is off, so unknown elements are skipped.
 */
package hik.pm.service.coredata.switches.entity

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "PortState", strict = false)
class SwitchPortState {
    /**
     * Every element here is optional; a missing one keeps its Kotlin default: false, 0, null or an
     * empty string.
     */
    @field:Element(name = "enabled", required = false)
    var enabled: Boolean = false

    @field:Element(name = "id", required = false)
    var id: Int = 0

    /**
     * Nested PortSum element, left null when absent.
     */
    @field:Element(name = "PortSum", required = false)
    var portSum: PortSum? = null

    @field:Element(name = "linkState", required = false)
    var linkState: String = ""

    @field:Element(name = "portRunType", required = false)
    var portRunType: String = ""

    @field:Element(name = "portFailure", required = false)
    var portFailure: String = ""
}
