/*
 * Treats one or more topology entries as a single graph vertex with an index, a position, a pixel
 * size, selection and focus flags and a device category. The list of entries starts with the one
 * passed to the constructor, and addTopologyNode appends more to it. setPosition and setSize
 * replace the stored values, and the getters read them back.
 */
package hik.pm.business.switches.topo.graph

import hik.pm.business.switches.R
import hik.pm.service.cloud.device.model.getUiInfoOrNull
import hik.pm.service.cloud.device.model.deviceUiInfo
import hik.pm.service.cloud.device.model.supportShowDetail
import hik.pm.service.cloud.device.model.DeviceUiInfo
import hik.pm.service.coredata.switches.entity.TopologyNode
import hik.pm.service.ezviz.device.model.DeviceCategory

class Node(
    data: TopologyNode,
    val index: Int
) {
    /**
     * Declared lateinit but assigned in init, so reading it never throws; setPosition swaps the
     * reference instead of changing the old Vector.
     */
    lateinit var position: Vector
        private set

    var isSelected = false

    var isFocused = false

    val topologyNodes: MutableList<TopologyNode> = ArrayList()
    var category: DeviceCategory = DeviceCategory.UNKNOWN
    /**
     * Stays 0 by 0 until setSize is called, so getWidth and getHeight return 0 before layout.
     */
    private var size: Size = Size(0, 0)

    init {
        topologyNodes.add(data)
        this.position = Vector()
    }

    fun getX(): Float {
        return position.x
    }

    fun getY(): Float {
        return position.y
    }

    fun getWidth(): Int {
        return size.width
    }

    fun getHeight(): Int {
        return size.height
    }

    fun setPosition(pos: Vector) {
        this.position = pos
    }

    fun addTopologyNode(topologyNode: TopologyNode) {
        topologyNodes.add(topologyNode)
    }

    fun setSize(width: Int, height: Int) {
        size = Size(width, height)
    }

    override fun toString(): String {
        return (("Node{pos=" + position + ", dataSize=" + topologyNodes.size + ", size="
                + size) + "}")
    }

    // Falls back to the virtual switch look when the node has no device or no known UI info
    val uiInfo: DeviceUiInfo
        get() {
            // Only the first entry decides the look, and entries added later have no effect here.
            val node = if (topologyNodes.isEmpty()) null else topologyNodes[0]
            val device = node?.element?.device
            return if (device != null) {
                val info = device.getUiInfoOrNull()
                // A new DeviceUiInfo with a no-op callback is built on each read.
                info ?: DeviceUiInfo(
                    R.drawable.business_sw_device_virtual,
                    R.string.business_sw_kVirtualSwitch
                ) { _, _ -> }
            } else {
                DeviceUiInfo(
                    R.drawable.business_sw_device_virtual,
                    R.string.business_sw_kVirtualSwitch
                ) { _, _ -> }
            }
        }
}
