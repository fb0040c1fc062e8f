/*
 * Classifies CloudDevice entries for topology. A shared sentinel instance marks the virtual
 * switch, matched by equality. Placeholders for serials that were never added carry a fixed tag
 * name. Online and offline switches are told apart by status equal to 1.
 */
package hik.pm.service.corebusiness.switches.topology

import hik.pm.service.cloud.device.model.CloudDevice
import hik.pm.service.ezviz.device.model.DeviceCategory

val virtualSwitchDevice = CloudDevice()

val CloudDevice.isVirtualSwitch: Boolean
    get() = this == virtualSwitchDevice

fun createNotAddedDevice(deviceSerial: String): CloudDevice {
    return CloudDevice().apply {
        this.serialNo = deviceSerial
        this.name = "hik.pm.service.srb.switch:NOT_ADDED_DEVICE_TAG"
    }
}

val CloudDevice.isUnknown: Boolean
    get() {
        // A device counts as unknown only when it has the placeholder tag and its type is empty.
        return name == "hik.pm.service.srb.switch:NOT_ADDED_DEVICE_TAG" && type.isEmpty()
    }

val CloudDevice.isOnlineSwitch: Boolean
    get() {
        return this.category == DeviceCategory.SWITCH && this.status == 1
    }

val CloudDevice.isOfflineSwitch: Boolean
    get() {
        return this.category == DeviceCategory.SWITCH && this.status != 1
    }

fun CloudDevice.isSwitchDevice(): Boolean = category == DeviceCategory.SWITCH
