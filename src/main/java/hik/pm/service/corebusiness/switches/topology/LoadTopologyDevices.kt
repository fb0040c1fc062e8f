/*
 * Loads the topology list of several devices at once and adds one TopologyNode per reachable
 * device to a shared list. Each device gets its own async block in the caller's scope. That block
 * converts the raw entries through business.toTopologyDetail and appends the node under a lock. It
 * then sets the device status. Two error codes only mark the device with status 0, and every other
 * failure is logged and rethrown.
 */
package hik.pm.service.corebusiness.switches.topology

import hik.pm.frame.gaia.log.GaiaLog
import hik.pm.service.cloud.device.model.CloudDevice
import hik.pm.service.coredata.switches.entity.TopologyDeviceInfo
import hik.pm.service.coredata.switches.entity.TopologyDetail
import hik.pm.service.coredata.switches.entity.TopologyNode
import hik.pm.service.corerequest.switches.coroutines.TopologyRequest
import hik.pm.service.isapi.error.EZOException
import hik.pm.service.isapi.error.ISAPIException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

internal suspend fun CoroutineScope.loadTopologyDevices(
    business: TopologyBusiness,
    devices: List<CloudDevice>,
    nodes: MutableList<TopologyNode>
) {
    // toList forces every async block to start before awaitAll begins waiting, so all requests run
    // concurrently; awaitAll fails with the first exception any block throws.
    devices.asSequence()
        .map { device ->
            async {
                try {
                    val request = TopologyRequest(device)
                    val response = request.loadTopologyList()
                    val switchTopologyList = response.topologyList
                    val topologies: MutableList<TopologyDetail> = mutableListOf()
                    switchTopologyList.forEach {
                        // Entries that toTopologyDetail cannot convert come back null and are
                        // dropped, so a device may end up with an empty topologies list but still
                        // gets a node.
                        business.toTopologyDetail(it)?.let { topology ->
                            topologies.add(topology)
                        }
                    }

                    val switchTopology = TopologyDeviceInfo(device = device, topologies = topologies)

                    // Blocks may finish on different threads, so the add is guarded; node order
                    // follows completion order, not the order of devices.
                    synchronized(nodes) {
                        nodes.add(TopologyNode(element = switchTopology))
                    }
                    // Status 1 is set only after the node was added; devices that hit the two
                    // handled codes get status 0 and no node at all.
                    device.setStatus(1)
                } catch (e: ISAPIException) {
                    if (e.cause is EZOException) {
                        when ((e.cause as EZOException).code) {
                            // device unreachable: mark it offline instead of failing
                            20007,
                            20018 -> {
                                GaiaLog.info(
                                    "TopologyBusiness",
                                    "EZOException: code = ${(e.cause as EZOException).code} " +
                                            "${device.name} may be off line"
                                )
                                device.setStatus(0)
                            }
                            else -> {
                                GaiaLog.warnWithThrowable(
                                    "TopologyBusiness",
                                    "buildTopologies: loadTopologyList fail",
                                    e
                                )
                                // Rethrowing makes awaitAll fail, so one bad device aborts the
                                // whole load.
                                throw e
                            }
                        }
                    } else {
                        GaiaLog.warnWithThrowable(
                            "TopologyBusiness",
                            "buildTopologies: loadTopologyList fail",
                            e
                        )
                        throw e
                    }
                }
            }
        }.toList()
        .awaitAll()
}
