/*
 * Sets discovery mode to false on every node's device except the given one, concurrently. The
 * first failure is caught and logged, so the caller never sees an error.
 */
package hik.pm.service.corebusiness.switches.topology

import hik.pm.frame.gaia.log.GaiaLog
import hik.pm.service.coredata.switches.entity.TopologyNode
import hik.pm.service.corerequest.switches.coroutines.SadpDiscoveryModeRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

internal suspend fun CoroutineScope.setDiscoveryModeForOthers(
    nodes: List<TopologyNode>,
    node: TopologyNode
) {
    try {
        // Works on a copy, so the caller's list is untouched; remove drops only the first element
        // equal to node.
        nodes.toMutableList().apply { remove(node) }
            .map { node ->
                async {
                    val request = SadpDiscoveryModeRequest(node.element.device)
                    request.setDiscoveryMode(false)
                }
            }.awaitAll()
    } catch (e: Exception) {
        // ignore error
        GaiaLog.warnWithThrowable("TopologyBusiness", "SadpDiscoveryModeRequest: ", e)
    }
}
