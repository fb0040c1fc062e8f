/*
 * Adds helpers that classify a TopologyNode from its element's device and port states;
 * @file:JvmName fixes the Java class name as TopologyKt.
 */
@file:JvmName("TopologyKt")

package hik.pm.service.coredata.switches.entity

import hik.pm.service.cloud.device.model.CloudDevice
import hik.pm.service.cloud.device.model.getUiInfoOrNull
import hik.pm.service.ezviz.device.model.DeviceCategory

val TopologyNode.ezvizDevice: CloudDevice
    get() = this.element.device

/**
 * A device with no UI info also counts as a switch, whatever its category.
 */
fun TopologyNode.isSwitch(): Boolean =
        this.element.device.category == DeviceCategory.SWITCH
                ||
                this.element.device.getUiInfoOrNull() == null

fun TopologyNode.isError(): Boolean {
    this.element.portStateList.forEach {
        // Compares desc strings; the first port with any of the three lost-port failures returns
        // true, and an empty list gives false.
        if (PortFailureEnum.ELECTRICALPORTLOST.desc == it.portFailure ||
                PortFailureEnum.OPTICALPORTLOST.desc == it.portFailure ||
                PortFailureEnum.PORTLOSTPOE.desc == it.portFailure
        ) {
            return true
        }
    }
    return false
}
