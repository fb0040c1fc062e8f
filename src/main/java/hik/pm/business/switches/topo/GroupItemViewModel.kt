/*
 * Turns one TopologyNode into the fixed values a group list row binds to, all computed once when
 * the object is built.
 */
package hik.pm.business.switches.topo

import androidx.annotation.DrawableRes
import hik.pm.business.switches.R
import hik.pm.service.cloud.device.model.getUiInfoOrNull
import hik.pm.service.cloud.device.model.deviceUiInfo
import hik.pm.service.cloud.device.model.supportShowDetail
import hik.pm.service.cloud.device.model.DeviceUiInfo
import hik.pm.service.coredata.switches.entity.TopologyNode

class GroupItemViewModel constructor(val node:TopologyNode){
    /**
     * When getUiInfoOrNull returns null, a virtual-switch icon and label with a no-op callback are
     * used, so iconRes always has a drawable.
     */
    private val uiInfo = node.element.device.getUiInfoOrNull()?: DeviceUiInfo(R.drawable.business_sw_device_virtual,R.string.business_sw_kVirtualSwitch,0,{_,_ ->  })
    @DrawableRes val iconRes :Int = uiInfo.iconResource
    val name :String = node.element.device.name
    /**
     * Unlike iconRes, typeName reads deviceUiInfo directly and does not use the fallback above.
     */
    val typeName: String = node.element.device.deviceUiInfo.typeName
    val ipAddress :String = node.element.ipAddress
    /**
     * Every row gets the same free connection text and colour, whatever the node.
     */
    val stateTextRes :Int = R.string.business_sw_kConnectStateFree
    val stateColorRes : Int = R.color.business_sw_connect_state_free
}
