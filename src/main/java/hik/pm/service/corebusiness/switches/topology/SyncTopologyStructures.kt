/*
 * Runs TopologyBusiness.loadTopologyStructures and adds no logic of its own.
 */
package hik.pm.service.corebusiness.switches.topology

internal suspend fun TopologyBusiness.syncTopologyStructures() {
    loadTopologyStructures()
}
