package hik.pm.service.coredata.switches.store

import hik.pm.service.coredata.switches.entity.TopologyStructure

object TopologyManager {
    private val _topologies: MutableList<TopologyStructure> = mutableListOf()

    @Synchronized
    fun getTopologies(): List<TopologyStructure> {
        // Returns a copy of the backing list, so later add or removeAll calls do not show through it.
        return _topologies.toList()
    }

    @Synchronized
    fun add(topology: TopologyStructure) {
        _topologies.add(topology)
    }

    @Synchronized
    fun removeAll() {
        _topologies.clear();
    }
}
