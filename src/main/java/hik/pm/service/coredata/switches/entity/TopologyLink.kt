/*
 * Parent-to-child edge that records the port used on each side.
 */
package hik.pm.service.coredata.switches.entity

class TopologyLink(
    val childPort: Int,
    val parentPort: Int,
    val child: TopologyNode,
    val parent: TopologyNode
)
