/*
 * Maps a topology node to the serial number of its element's device.
 */
package hik.pm.service.corebusiness.switches.topology

import hik.pm.service.coredata.switches.entity.TopologyNode

internal object TopologyNodeSerialNo : (TopologyNode) -> String {
    override fun invoke(p1: TopologyNode): String  = p1.element.device.serialNo
}
