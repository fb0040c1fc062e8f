package hik.pm.service.coredata.switches.store

import hik.pm.service.coredata.switches.entity.TopologyStructure

object TopologyManager {
    private val _topologies: MutableList<TopologyStructure> = mutableListOf()

    @Synchronized
    fun getTopologies(): List<TopologyStructure> {
        // Returns the backing list itself, so later add or removeAll calls show through it.
        return _topologies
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
