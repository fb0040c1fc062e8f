/*
 * Tree node that holds device info, an optional parent link and its child links.
 */
package hik.pm.service.coredata.switches.entity

class TopologyNode(val element: TopologyDeviceInfo) {
    var parentLink: TopologyLink? = null
    val childrenLink: MutableList<TopologyLink> = ArrayList()
}
