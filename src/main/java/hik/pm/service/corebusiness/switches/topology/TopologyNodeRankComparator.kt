/*
 * Orders nodes by ascending device rank and breaks ties by serial number. Every device must be a
 * DeviceModel, or the cast throws.
 */
package hik.pm.service.corebusiness.switches.topology

import hik.pm.service.coredata.switches.entity.TopologyNode
import hik.pm.service.ezviz.device.model.DeviceModel

internal object TopologyNodeRankComparator : Comparator<TopologyNode> {
    override fun compare(one: TopologyNode, two: TopologyNode): Int {
        val rankOne = (one.element.device as DeviceModel).rank
        val rankTwo = (two.element.device as DeviceModel).rank

        // For example, ranks 1 and 2 give a negative result; with equal ranks, serials "A1" and
        // "B1" compare as strings, so A1 comes first.
        return rankOne.compareTo(rankTwo).let { result ->
            if (result == 0) {
                one.element.device.serialNo.compareTo(two.element.device.serialNo)
            } else {
                result
            }
        }
    }
}
