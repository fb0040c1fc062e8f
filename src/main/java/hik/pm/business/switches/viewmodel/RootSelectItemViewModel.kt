/*
 * Row model for picking a root topology node. It reads the icon, name, type name and IP from the
 * node once, and keeps a mutable selected flag that stays false until setSelected is called.
 */
package hik.pm.business.switches.viewmodel

import androidx.annotation.DrawableRes
import hik.pm.business.switches.R
import hik.pm.service.cloud.device.model.getUiInfoOrNull
import hik.pm.service.cloud.device.model.deviceUiInfo
import hik.pm.service.cloud.device.model.supportShowDetail
import hik.pm.service.cloud.device.model.DeviceUiInfo
import hik.pm.service.coredata.switches.entity.TopologyNode

class RootSelectItemViewModel(val node: TopologyNode) {
    /**
     * Only the icon uses the virtual switch fallback, while typeName reads deviceUiInfo directly.
     */
    private val uiInfo: DeviceUiInfo = node.element.device.getUiInfoOrNull() ?: DeviceUiInfo(R.drawable.business_sw_device_virtual,R.string.business_sw_kVirtualSwitch){_,_->}
    @DrawableRes
    private val iconRes: Int = uiInfo.iconResource
    val name: String = node.element.device.name
    val typeName: String = node.element.device.deviceUiInfo.typeName
    /**
     * An empty IP address is shown as "-".
     */
    val ipAddress: String = node.element.ipAddress.takeIf { it.isNotEmpty() }?: "-"

    private var selected = false

    fun getIconResource(): Int {
        return iconRes
    }

    fun setSelected(selected: Boolean) {
        this.selected = selected
    }

    fun isSelected() = selected

}
