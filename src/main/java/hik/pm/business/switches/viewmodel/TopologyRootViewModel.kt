/*
 * Turns a switch network topology into UI state. load fetches a TopologyStructure, using the
 * built-in sample in detail mode and TopologyBusiness2 otherwise, and renderStructure publishes it
 * as a Resource through structuresLiveData after rebuilding graph, a tree of Node objects with
 * selection and focus flags in which non-switch devices are grouped by category.
 * topologyHierarchies derives per-level node lists from the same LiveData, so both observers see
 * loading, success or error together. changeRoot re-renders around a new root and signals
 * progressEvent. Several methods feed TopologyStatistics, and onCleared sends the final
 * root-change and selected-index figures.
 */
package hik.pm.business.switches.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import hik.pm.business.switches.topo.graph.Graph
import hik.pm.business.switches.topo.graph.Node
import hik.pm.frame.gaia.log.GaiaLog
import hik.pm.service.cloud.device.model.CloudDevice
import hik.pm.service.cloud.device.model.getUiInfoOrNull
import hik.pm.service.cloud.device.model.deviceUiInfo
import hik.pm.service.cloud.device.model.supportShowDetail
import hik.pm.service.corebusiness.switches.topology.TopologyBusiness2
import hik.pm.service.coredata.switches.entity.PortFailureEnum
import hik.pm.service.coredata.switches.entity.SwitchPortState
import hik.pm.service.coredata.switches.entity.TopologyDetail
import hik.pm.service.coredata.switches.entity.TopologyDeviceInfo
import hik.pm.service.coredata.switches.entity.TopologyLink
import hik.pm.service.coredata.switches.entity.TopologyNode
import hik.pm.service.coredata.switches.entity.TopologyStructure
import hik.pm.service.ezviz.device.model.DeviceCategory
import hik.pm.service.hikcloud.account.AccountType
import hik.pm.service.hikcloud.account.HikCloudAccount
import hik.pm.service.statistics.TopologyStatistics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * detailMode is fixed for the lifetime of the view model and decides whether load uses
 * buildMockStructure instead of the business layer.
 */
class TopologyRootViewModel(private val detailMode: Boolean = false) : ViewModel() {

    /**
     * Set by changeRoot as soon as a root change is launched, and read once in onCleared.
     */
    private var rootChanged = false
    /**
     * Written from outside; only read in onCleared, where zero means nothing is reported.
     */
    var selectedIndex = 0

    companion object {
        private const val TAG = "TopologyRootViewModel"
    }

    /**
     * Emits true only after changeRoot has rendered a non-null structure; failures and null
     * results emit nothing.
     */
    private val progressEvent = SingleLiveEvent<Boolean>()

    /**
     * Replaced by a fresh Graph only when renderStructure runs with autoSelect true; otherwise the
     * previous graph stays and only its counts are overwritten.
     */
    var graph = Graph()
        private set
    /**
     * Success values are either the one-element list posted by renderStructure or an empty list
     * when a fetch returns null.
     */
    private val structuresLiveData: MutableLiveData<Resource<List<TopologyStructure>>> =
        MutableLiveData()

    //根据structuresLiveData构建hierarchies数据，供RV使用
    val topologyHierarchies: LiveData<List<List<List<TopologyNode>>>> =
        Transformations.map(structuresLiveData) {
            // When a resource has no data, orEmpty yields an empty list, so observers get no
            // levels rather than null.
            it.data.orEmpty().map { structure -> structure.hierarchyList }
        }

    fun getProgressEvent(): LiveData<Boolean> = progressEvent

    fun getStructuresLiveData(): LiveData<Resource<List<TopologyStructure>>> = structuresLiveData

    fun isDetailMode() = detailMode


    /**
     * Builds a fixed eight-device sample tree: device 1 is the root, device 2 is its only child,
     * and devices 3 to 8 all hang under device 2. Each device gets an address and MAC string built
     * from its index i, and no port states, so every sample node counts as port-normal.
     */
    private fun buildMockStructure(): TopologyStructure {
        val deviceNodeList = ArrayList<TopologyNode>()
        for (i in 1..8) {
            val device = CloudDevice()
            // Only the two devices that share a model, 4 and 5, get channelNum 1.
            if (i == 4 || i == 5) {
                device.channelNum = 1
            }
            val deviceName = when (i) {
                1 -> {
                    "AC一体化路由器"
                }
                2 -> {
                    "POE交换机"
                }
                3 -> {
                    "入户室内机"
                }
                4 -> {
                    "门口摄像头"
                }
                5 -> {
                    "花园摄像头"
                }
                6 -> {
                    "书房AP面板"
                }
                7 -> {
                    "一楼吸顶AP"
                }
                8 -> {
                    "报警主机"
                }
                else -> ""
            }
            device.name = deviceName
            val deviceModel = when (i) {
                1 -> {
                    "DS-3WS16P-E"
                }
                2 -> {
                    "DS-3E1516-S"
                }
                3 -> {
                    "DS-KH8350-A"
                }
                4, 5 -> {
                    "DS-IPC-K22H-I"
                }
                6 -> {
                    "DS-3WA12T-E"
                }
                7 -> {
                    "DS-3WAF03-E"
                }
                8 -> {
                    "DS-PWA32-HS"
                }
                else -> {
                    ""
                }
            }
            device.type = deviceModel
            val deviceInfo = TopologyDeviceInfo(
                device, ArrayList<TopologyDetail>(), "192.168.1.$i", "mac$i", emptyList<SwitchPortState>()
            )
            val node = TopologyNode(deviceInfo)
            deviceNodeList.add(node)
        }

        val switchNode1 = deviceNodeList[0]
        val switchNode2 = deviceNodeList[1]
        val switchNode3 = deviceNodeList[2]
        val switchNode4 = deviceNodeList[3]
        val switchNode5 = deviceNodeList[4]
        val switchNode6 = deviceNodeList[5]
        val switchNode7 = deviceNodeList[6]
        val switchNode8 = deviceNodeList[7]

        // Each link names the lower node before the upper one; below, each link is added to the
        // upper node's childrenLink and set as the lower node's parentLink, so the tree can be
        // walked in both directions.
        val topologyLink1 = TopologyLink(0, 0, switchNode2, switchNode1)
        val topologyLink2 = TopologyLink(0, 0, switchNode3, switchNode2)
        val topologyLink3 = TopologyLink(0, 0, switchNode4, switchNode2)
        val topologyLink4 = TopologyLink(0, 0, switchNode5, switchNode2)
        val topologyLink5 = TopologyLink(0, 0, switchNode6, switchNode2)
        val topologyLink6 = TopologyLink(0, 0, switchNode7, switchNode2)
        val topologyLink7 = TopologyLink(0, 0, switchNode8, switchNode2)

        switchNode1.childrenLink.addAll(mutableListOf(topologyLink1))
        switchNode2.parentLink = topologyLink1
        switchNode2.childrenLink.addAll(
            mutableListOf(
                topologyLink2,
                topologyLink3,
                topologyLink4,
                topologyLink5,
                topologyLink6,
                topologyLink7
            )
        )
        switchNode3.parentLink = topologyLink2
        switchNode4.parentLink = topologyLink3
        switchNode5.parentLink = topologyLink4
        switchNode6.parentLink = topologyLink5
        switchNode7.parentLink = topologyLink6
        switchNode8.parentLink = topologyLink7

        val t = TopologyStructure("topo", switchNode1)
        // Local hierarchy list; it is built but not attached to the structure
        ArrayList<List<TopologyNode>>().apply {
            add(0, mutableListOf(switchNode1))
            add(1, mutableListOf(switchNode2))
            add(2, mutableListOf(switchNode3, switchNode4, switchNode5, switchNode6, switchNode7, switchNode8))
        }
        return t

    }

    /**
     * Publishes loading, fetches on the IO dispatcher, then renders back on viewModelScope's main
     * context. autoSelect is passed to getTopologyStructure, gates the statistics reports and
     * decides whether graph is rebuilt.
     */
    fun load(autoSelect: Boolean = true) {
        viewModelScope.launch {
            structuresLiveData.value = Resource.loading()
            try {
                val list = withContext(Dispatchers.IO) {
                    if (detailMode) {
                        if (autoSelect) {
                            // In detail mode the one-second delay applies only to autoSelect
                            // loads; other loads return the sample at once.
                            delay(1000)
                        }
                        buildMockStructure()
                    } else {
                        TopologyBusiness2.getInstance().getTopologyStructure(autoSelect)
                    }
                }
                // A null result is shown as success with no structures rather than as an error,
                // and rendering is skipped, so graph and its counts keep their previous values.
                if (list == null) {
                    structuresLiveData.value = Resource.success(emptyList())
                    return@launch
                } else {
                    if (autoSelect) {
                        TopologyStatistics.reportTopologyCount(1)
                        // Sends the level count and the per-level sizes; levels of 1, 1 and 6
                        // nodes give 3 and "(1, 1, 6)".
                        TopologyStatistics.reportHierarchy(
                            list.hierarchyList.size,
                            list.hierarchyList.joinToString(prefix = "(", postfix = ")") {
                                it.size.toString()
                            })
                    }
                }
                renderStructure(list, autoSelect)
            } catch (e: Exception) {
                // Any exception from the fetch or from rendering becomes an error resource
                // carrying the exception's localized message, which may be null.
                GaiaLog.warnWithThrowable(TAG, "load fail", e)
                structuresLiveData.value = Resource.error(e.localizedMessage)
            }
        }
    }

    /**
     * Walks hierarchyList level by level, updating four counters for every node and, when
     * autoSelect is true, adding the node and its children to graph. Counters start from zero on
     * each call and are written to graph before the structure is posted as a one-element success
     * list, so observers receive it with the graph already filled.
     */
    private fun renderStructure(
        it: TopologyStructure,
        autoSelect: Boolean
    ) {
        if (autoSelect) {
            graph = Graph()
        }
        var switchCount = 0
        var deviceCount = 0
        var portFailCount = 0
        var portNormalCount = 0
        it.hierarchyList.forEachIndexed { index,
                                          topologyNodes ->
            topologyNodes.forEach { node ->
                if (node.element.device.category == DeviceCategory.SWITCH
                    || node.element.device.getUiInfoOrNull() == null
                ) {
                    switchCount++
                } else {
                    deviceCount++
                }
                val portFailureList = node.element.portStateList
                // A node counts as failed once, however many of its ports report one of the three
                // lost-port failures; a node with no port states counts as normal.
                if (portFailureList.any {
                        it.portFailure == PortFailureEnum.ELECTRICALPORTLOST.desc ||
                                it.portFailure == PortFailureEnum.OPTICALPORTLOST.desc ||
                                it.portFailure == PortFailureEnum.PORTLOSTPOE.desc
                    }) {
                    portFailCount++
                } else {
                    portNormalCount++
                }
                if (autoSelect) {
                    // Looks up an existing Node for this level and topology node before creating
                    // one; only newly created level-0 nodes get both flags cleared.
                    var parent = graph.findNode(index, node)
                    if (parent == null) {
                        parent = Node(node, index)
                        if (index == 0) {
                            parent.isSelected = false
                            parent.isFocused = false
                        }
                        graph.addNode(parent)
                    }
                    // At level 0, onlyOne stays true until the first child that has children of
                    // its own has been handled.
                    var onlyOne = true
                    val collection =
                        LinkedHashMap<DeviceCategory, Node>()
                    for (link in node.childrenLink) {
                        val child = link.child
                        // Switches and nodes without UI info each get their own Node one level
                        // down; other devices are merged per category in the else branch.
                        if (child.element.device.category == DeviceCategory.SWITCH
                            || child.element.device.getUiInfoOrNull() == null
                        ) {
                            val newChild =
                                Node(child, index + 1)
                            if (index == 0) {
                                // At level 0 the first child that has children gets isSelected
                                // false and clears onlyOne; every other child is selected. With
                                // children A (leaf), B and C (both with children): A selected, B
                                // not, C selected. Focus is cleared for all of them.
                                val isLast =
                                    !onlyOne || link.child.childrenLink.isEmpty()
                                newChild.isSelected =
                                    !(onlyOne && !isLast)
                                newChild.isFocused = false
                                if (onlyOne && !isLast) {
                                    onlyOne = false
                                }
                            } else if (index == 1) {
                                newChild.isSelected = true
                                newChild.isFocused = parent.isSelected
                            } else {
                                newChild.isSelected = true
                                newChild.isFocused = true
                            }
                            graph.addLink(parent, newChild)
                        } else {
                            // Non-switch children are grouped into one Node per category, with
                            // AXIOM_HUB_ALARM_HOST merged into ALARM_HOST. The map is fresh for
                            // each parent, so groups never span parents.
                            var type = child.element.device.category
                            if (type === DeviceCategory.AXIOM_HUB_ALARM_HOST) {
                                type = DeviceCategory.ALARM_HOST
                            }
                            var childNode = collection[type]
                            if (childNode == null) {
                                childNode = Node(child, index + 1)
                                childNode.category = type
                                collection[type] = childNode
                                // Flags and the onlyOne check are decided only by the first child
                                // of each category; later children of that category are just added
                                // to the existing Node through addTopologyNode.
                                if (index == 0) {
                                    val isLast =
                                        !onlyOne || link.child.childrenLink.isEmpty()
                                    childNode.isSelected =
                                        !(onlyOne && !isLast)
                                    childNode.isFocused = false
                                    if (onlyOne && !isLast) {
                                        onlyOne = false
                                    }
                                } else if (index == 1) {
                                    childNode.isSelected = true
                                    childNode.isFocused = parent.isSelected
                                } else {
                                    childNode.isSelected = true
                                    childNode.isFocused = true
                                }
                                graph.addLink(parent, childNode)
                            } else {
                                childNode.addTopologyNode(child)
                            }
                        }
                    }
                }
            }
        }
        // These counts are written even when autoSelect is false, onto the graph kept from the
        // previous render.
        graph.setSwitchCount(switchCount)
        graph.setDeviceCount(deviceCount)
        graph.setPortFailCount(portFailCount)
        graph.setPortNormalCount(portNormalCount)
        structuresLiveData.value = Resource.success(mutableListOf(it))
    }

    /**
     * The first parameter is not read. Gets a structure rooted at newRoot from TopologyBusiness2
     * and always renders it with autoSelect true, which rebuilds graph; a null result publishes an
     * empty success list instead.
     */
    fun changeRoot(
        noUse: TopologyStructure,
        newRoot: TopologyNode
    ) {
        viewModelScope.launch {
            structuresLiveData.value = Resource.loading()
            try {
                val list = TopologyBusiness2.getInstance().changeRoot(newRoot)

                if (list == null) {
                    structuresLiveData.value = Resource.success(emptyList())
                    return@launch
                }
                renderStructure(list, true)
                progressEvent.value = true
            } catch (e: Exception) {
                e.printStackTrace()
                GaiaLog.errorWithThrowable(TAG, "changeRoot: ", e)
                structuresLiveData.value = Resource.error(e.localizedMessage)
            }
        }
        // Set without waiting for the coroutine, so a failed or empty change still counts as a
        // root change in onCleared.
        rootChanged = true
    }

    /**
     * Reports true to reportRootUsage when none of the topology nodes grouped in selectedNode has
     * a lost-port failure, and false otherwise.
     */
    fun countNormalNode(selectedNode: Node) {
        TopologyStatistics.reportRootUsage(
            !selectedNode.topologyNodes.any { node ->
                node.element.portStateList.any {
                    it.portFailure == PortFailureEnum.ELECTRICALPORTLOST.desc ||
                            it.portFailure == PortFailureEnum.OPTICALPORTLOST.desc ||
                            it.portFailure == PortFailureEnum.PORTLOSTPOE.desc
                }
            }
        )
    }

    /**
     * Uses the same test and true-when-no-failure result as countNormalNode, but sends it to
     * reportEquipmentUsage.
     */
    fun countAbnormalNode(selectedNode: Node) {
        TopologyStatistics.reportEquipmentUsage(
            !selectedNode.topologyNodes.any { node ->
                node.element.portStateList.any {
                    it.portFailure == PortFailureEnum.ELECTRICALPORTLOST.desc ||
                            it.portFailure == PortFailureEnum.OPTICALPORTLOST.desc ||
                            it.portFailure == PortFailureEnum.PORTLOSTPOE.desc
                }
            }
        )
    }

    fun reportDeviceCount(selectNodeCount: Int) {
        TopologyStatistics.reportPageSize(selectNodeCount)
    }

    /**
     * Runs once when the view model is discarded; always reports whether a root change was
     * launched, and reports selectedIndex only when it is nonzero.
     */
    override fun onCleared() {
        super.onCleared()
        TopologyStatistics.reportRootModify(rootChanged)
        if (selectedIndex != 0) {
            TopologyStatistics.reportNodeToDetail(selectedIndex)
        }
    }

    /**
     * EZVIZ accounts may open details for any node; for other accounts the answer comes from the
     * device's supportShowDetail.
     */
    fun canShowDetail(node: TopologyNode): Boolean {
        return if (HikCloudAccount.getAccountType() == AccountType.EZVIZ_ACCOUNT_TYPE) {
            true
        } else {
            node.element.device.supportShowDetail()
        }
    }

}
