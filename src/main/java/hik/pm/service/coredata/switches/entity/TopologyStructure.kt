/*
 * Holds a named device tree and derives its breadth-first levels on demand: hierarchyList runs
 * analyzeHierarchy once and caches the result, and switchNodeList filters that result after
 * flattening it.
 */
package hik.pm.service.coredata.switches.entity

import hik.pm.service.ezviz.device.model.DeviceCategory
import java.util.ArrayDeque
import java.util.Queue

class TopologyStructure(
        val name: String,
        root: TopologyNode
) {
    var root: TopologyNode = root
        set(value) {
            field = value
            _hierarchyList = null
        }

    private var _hierarchyList: List<List<TopologyNode>>? = null
    val hierarchyList: List<List<TopologyNode>>
        get() {
            return _hierarchyList ?: (analyzeHierarchy().apply {
                _hierarchyList = this
            })
        }

    val switchNodeList: List<TopologyNode>
        get() = hierarchyList.flatten().filter { it.element.device.category == DeviceCategory.SWITCH }

    // Breadth-first traversal from the root, grouping nodes level by level
    private fun analyzeHierarchy(): List<List<TopologyNode>> {
        val resultList: ArrayList<List<TopologyNode>> = ArrayList()
        var curLine: ArrayList<TopologyNode> = ArrayList()
        var levelNum = 1
        // rest counts nodes still to take from the current level; nextLevelNum counts children
        // queued for the next level.
        var rest = 1
        var nextLevelNum = 0

        val agent: Queue<TopologyNode> = ArrayDeque()
        agent.add(root)
        while (agent.isNotEmpty()) {
            // The current level is finished, so it is stored; a root with children a and b, where
            // a has child c, yields [[root], [a, b], [c]].
            if (rest == 0) {
                resultList.add(curLine)
                curLine = ArrayList()
                levelNum = nextLevelNum
                rest = nextLevelNum
                nextLevelNum = 0
            }
            agent.poll()?.let {
                curLine.add(it)
                it.childrenLink.forEach { link ->
                    agent.add(link.child)
                    nextLevelNum++
                }
                rest--
            }
        }
        if (levelNum > 0) {
            resultList.add(curLine)
        }
        return resultList
    }
}
