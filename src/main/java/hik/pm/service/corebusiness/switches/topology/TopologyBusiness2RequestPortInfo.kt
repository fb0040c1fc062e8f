/*
 * Stores the port work states read from a node's device on that node's element.
 */
package hik.pm.service.corebusiness.switches.topology

import hik.pm.service.coredata.switches.entity.TopologyNode
import hik.pm.service.corerequest.switches.coroutines.SwitchDeviceStateRequest

/**
 * 获取拓扑节点设备所有端口的状态信息
 */
internal suspend fun fetchPortStateList(
    node: TopologyNode
) {
    node.element.apply {
        // If the request throws, the exception reaches the caller and the old list stays in place.
        portStateList = SwitchDeviceStateRequest(device)
            .getPortWorkState()
    }
}
