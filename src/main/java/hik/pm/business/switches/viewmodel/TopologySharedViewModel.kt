/*
 * Holds a topology node, a list of names and a selected index pair shared between screens.
 * consumeNode returns the node and clears it, so each node is read only once.
 */
package hik.pm.business.switches.viewmodel

import androidx.lifecycle.ViewModel
import hik.pm.service.coredata.switches.entity.TopologyNode

class TopologySharedViewModel : ViewModel() {
    var node: TopologyNode? = null
    var names: MutableList<String> = ArrayList()
    var selectedPair: Pair<Int, Int>? = null

    fun consumeNode(): TopologyNode? {
        val oldNode = node
        node = null
        return oldNode
    }
}
