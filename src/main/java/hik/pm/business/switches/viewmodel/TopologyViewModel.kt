/*
 * Builds the sorted list of device item view models shown for one level of a switch topology,
 * taken from TopologyManager, and turns item taps into one-shot events. loadHierarchy picks a
 * level by topology and hierarchy index, and loadChildren uses a node's child links. Both replace
 * the same deviceItems value, ordered by IP address. Each item gets callbacks into this class that
 * post to nodeClickEvent or showDetailEvent for the observing screen.
 */
package hik.pm.business.switches.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import hik.pm.service.cloud.device.model.CloudDevice
import hik.pm.service.cloud.device.model.DeviceUiInfo
import hik.pm.service.coredata.switches.entity.TopologyNode
import hik.pm.service.coredata.switches.store.TopologyManager

class TopologyViewModel : ViewModel() {
    private val deviceItems = MutableLiveData<List<DeviceItemViewModel>>()
    private val nodeClickEvent = SingleLiveEvent<TopologyNode>()
    private val showDetailEvent = SingleLiveEvent<Pair<CloudDevice, DeviceUiInfo>>()

    fun getDeviceItems(): LiveData<List<DeviceItemViewModel>> = deviceItems
    fun getNodeClickEvent(): SingleLiveEvent<TopologyNode> = nodeClickEvent
    fun getShowDetailEvent(): SingleLiveEvent<Pair<CloudDevice, DeviceUiInfo>> = showDetailEvent


    fun loadHierarchy(topologyIndex: Int, hierarchyIndex: Int) {
        // An out-of-range topologyIndex or hierarchyIndex throws here, before deviceItems changes.
        val nodes = TopologyManager.getTopologies()[topologyIndex].hierarchyList[hierarchyIndex]

        // sortedBy is stable, so nodes with equal addresses keep their list order.
        deviceItems.value = nodes
            .map { DeviceItemViewModel(it, this::onChildClick, this::onShowDetail) }
            .sortedBy { ipToLong(it.node) }
    }

    private fun onChildClick(node: TopologyNode) {
        nodeClickEvent.value = node
    }

    private fun onShowDetail(device: CloudDevice, uiInfo: DeviceUiInfo) {
        showDetailEvent.value = device to uiInfo
    }


    fun loadChildren(node: TopologyNode) {
        // Replaces the current list instead of appending, with the same address ordering as
        // loadHierarchy.
        deviceItems.value = node.childrenLink
            .map { DeviceItemViewModel(it.child, this::onChildClick, this::onShowDetail) }
            .sortedBy { ipToLong(it.node) }
    }

    // Packs the dotted address into a number used for ordering; nodes without an address sort last.
    private fun ipToLong(node: TopologyNode): Long {
        return node.element.ipAddress.ifEmpty {
            "255.255.255.255"
        }.split(Regex("\\."))
            .reversed()
            .foldIndexed(0L) { i, acc, s ->
                acc.plus(s.toLong() shl i * 8)
            }
    }

}
