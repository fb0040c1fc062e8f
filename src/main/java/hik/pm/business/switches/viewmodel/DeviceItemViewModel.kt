/*
 * Wraps one topology tree node for a list row. It computes its display values once at construction
 * and forwards clicks to the caller's callbacks. A detail click is forwarded only for devices with
 * a serial number, and a children click only when the node has child links.
 */
package hik.pm.business.switches.viewmodel

import hik.pm.business.switches.R
import hik.pm.business.switches.view.isErrorState
import hik.pm.service.cloud.device.model.CloudDevice
import hik.pm.service.cloud.device.model.getUiInfoOrNull
import hik.pm.service.cloud.device.model.deviceUiInfo
import hik.pm.service.cloud.device.model.supportShowDetail
import hik.pm.service.cloud.device.model.DeviceUiInfo
import hik.pm.service.coredata.switches.entity.TopologyNode

/**
 * @Description:  拓扑树项ViewModel
 */
class DeviceItemViewModel(  val node: TopologyNode,
                            private val showChildren: (node: TopologyNode) -> Unit,
                            private val showDetail: (cloudDevice: CloudDevice, uiInfo: DeviceUiInfo) -> Unit) {

    private val hasSerialNo: Boolean  = node.element.device.serialNo.isNotEmpty()

    /**
     * When the device has no UI info, this falls back to the virtual switch icon and label with a
     * no-op action.
     */
    val uiInfo: DeviceUiInfo = node.element.device.getUiInfoOrNull() ?: DeviceUiInfo(R.drawable.business_sw_device_virtual,R.string.business_sw_kVirtualSwitch){_,_->}

    /**
     * An empty name becomes null, and an empty IP below shows as "-".
     */
    val name: String? = node.element.device.name.takeIf { it.isNotEmpty()}

    val displayIp: String = node.element.ipAddress.takeIf { it.isNotEmpty() } ?: "-"

    private val childrenEmpty: Boolean = node.childrenLink.isEmpty()

    fun onDetailClick() {
        if (hasSerialNo) {
            showDetail(node.element.device, uiInfo)
        }
    }

    fun onChildrenClick() {
        if (!childrenEmpty) {
            showChildren(node)
        }
    }

    fun isChildrenEmpty(): Boolean = childrenEmpty

    /**
     * True when any port's failure value counts as an error state, and false when there are no
     * ports.
     */
    fun hasPortFailure(): Boolean {
        return node.element.portStateList.any { it.portFailure.isErrorState() }
    }

}
