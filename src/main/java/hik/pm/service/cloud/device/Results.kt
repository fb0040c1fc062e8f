/*
 * Short names for the device Result types. LinkDevicesResult is a plain list of LinkDevice, not a
 * Result.
 */
package hik.pm.service.cloud.device

import hik.pm.frame.gaia.extensions.result.Result
import hik.pm.service.cloud.device.model.CloudDevice
import hik.pm.service.sentinelsinstaller.data.linkdevice.LinkDevice

internal typealias DevicesResult = Result<List<CloudDevice>>
internal typealias DeviceResult =Result<CloudDevice>
internal typealias LinkDevicesResult= List<LinkDevice>
