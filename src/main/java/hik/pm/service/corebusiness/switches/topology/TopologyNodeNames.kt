/*
 * Reads a node's name from the device held in its element.
 */
package hik.pm.service.corebusiness.switches.topology

import hik.pm.service.coredata.switches.entity.TopologyNode

internal object TopologyNodeNames {
    fun deviceNameOf(node: TopologyNode): String = node.element.device.name
}
