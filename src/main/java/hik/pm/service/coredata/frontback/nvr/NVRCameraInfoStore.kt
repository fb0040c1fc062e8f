/*
 * Pairs one NVR's device info with its camera channel list; init assigns both constructor
 * arguments to mutable properties that callers may later replace.
 */
package hik.pm.service.coredata.frontback.nvr

import hik.pm.service.coredata.frontback.entity.NVRDeviceInfo

class NVRCameraInfoStore(deviceInfo:NVRDeviceInfo,cameraList: List<InputProxyChannel>) {
    var deviceInfo: NVRDeviceInfo? = null
    var cameraList: List<InputProxyChannel> = emptyList()
    init {
        this.deviceInfo = deviceInfo
        this.cameraList = cameraList
    }
}
