/*
 * Collects the root's NetworkInterface children.
 */
package hik.pm.service.coredata.switches.entity

import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

@Root(name = "NetworkInterfaceList", strict = false)
class NetworkInterfaceList {

    /**
     * Inline means the entries sit directly under the root, with no extra wrapper element.
     */
    @field:ElementList(name = "NetworkInterfaceList", entry = "NetworkInterface", inline = true)
    var list: List<NetworkInterface> = ArrayList()
}
