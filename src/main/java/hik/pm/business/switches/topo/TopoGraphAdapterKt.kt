/*
 * Recursive helpers that walk a TopologyNode's child links to count all descendants, and those
 * with a lost-port failure.
 */
@file:JvmName("TopoGraphAdapterKt")

package hik.pm.business.switches.topo

import hik.pm.service.coredata.switches.entity.PortFailureEnum
import hik.pm.service.coredata.switches.entity.TopologyNode

internal fun countChildren(node: TopologyNode): Int {
    // Adds the direct links to each child's own total, e.g. two children where one has three leaf
    // children give 2 + 3 = 5.
    return node.childrenLink.size + node.childrenLink.fold(0) { acc, link -> acc + countChildren(link.child) }
}

internal fun countAbnormalChildren(node: TopologyNode): Int {
    return node.childrenLink.count {
        it.child.element.portStateList
            .any {
                (it.portFailure == PortFailureEnum.ELECTRICALPORTLOST.desc) ||
                        (it.portFailure == PortFailureEnum.OPTICALPORTLOST.desc) ||
                        (it.portFailure == PortFailureEnum.PORTLOSTPOE.desc)
            }
    } + node.childrenLink.fold(0) { acc, link -> acc + countAbnormalChildren(link.child) }
}
