/*
 * Builds a one-line log summary of a structure: its name, then the sizes of hierarchyList and
 * switchNodeList, e.g. "core : hierarchyList = 3  size = 12".
 */
package hik.pm.service.corebusiness.switches.topology

import hik.pm.service.coredata.switches.entity.TopologyStructure

internal object TopologyStructureDescriber {
    fun describe(structure: TopologyStructure): String = structure.run {
        "$name : hierarchyList = ${hierarchyList.size}  size = ${switchNodeList.size}"
    }
}
