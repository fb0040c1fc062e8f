/*
 * Fetches the port work states for one topology node's device and stores them on that node's
 * element, replacing any earlier list; request failures propagate to the caller.
 */
package hik.pm.service.corebusiness.switches.topology

import hik.pm.service.coredata.switches.entity.TopologyNode
import hik.pm.service.corerequest.switches.coroutines.SwitchDeviceStateRequest

internal suspend fun loadPortStates(node: TopologyNode) {

    val info = node.element
    val cloudDevice = info.device

    val stateReq = SwitchDeviceStateRequest(cloudDevice)
    val stateRes = stateReq.getPortWorkState()
    info.portStateList = stateRes
}
