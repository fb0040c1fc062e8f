/*
 * Loads the channel records for a device serial through TrustDeviceRequest and turns them into
 * CloudDevice objects. fetchDevices passes an ErrorPair result through unchanged. Any other result
 * goes to convertToCloudDevices, which groups records by serial and uses addCameraToDevice to
 * attach one camera per channel. Each repository instance owns its own request object.
 */
package hik.pm.service.trust.device

import com.videogo.openapi.bean.EZCameraInfo
import hik.pm.frame.gaia.extensions.error.ErrorPair
import hik.pm.frame.gaia.extensions.result.Result
import hik.pm.service.cloud.device.model.CloudCamera
import hik.pm.service.cloud.device.model.CloudDevice
import hik.pm.service.cloud.device.model.toEZCameraInfo
import hik.pm.service.sentinelsinstaller.data.device.trust.ChannelDevice
import hik.pm.service.sentinelsinstaller.request.device.trust.TrustDeviceRequest

class TrustedDeviceRepository {
    companion object{}

    private val request = TrustDeviceRequest()

    suspend fun fetchDevices(deviceSerial: String): Result<List<CloudDevice>> {
        val result = request.fetchDevices(deviceSerial)
        // Success is detected only by the value not being an ErrorPair, and any such value is cast
        // to List<ChannelDevice>.
        return if (result.value !is ErrorPair) {
            Result(convertToCloudDevices(result.value as List<ChannelDevice>))
        } else {
            // The error is wrapped in a new Result so that the return type becomes
            // Result<List<CloudDevice>>.
            Result(result.value)
        }
    }

    // Channels sharing a serial number are merged into one CloudDevice with one camera per channel
    private fun convertToCloudDevices(channelDeviceList: List<ChannelDevice>): List<CloudDevice> {
        // The map finds an existing device by serial, while the list keeps devices in first-seen
        // order and is what gets returned.
        val cloudDeviceMap = mutableMapOf<String, CloudDevice>()
        val cloudDeviceList = mutableListOf<CloudDevice>()
        channelDeviceList.forEach { channelDevice ->
            val cloudDevice = cloudDeviceMap[channelDevice.deviceSerial]
            if (cloudDevice != null) {
                // The first record sets channelNum to its channelNo, and each later one adds 1:
                // records with channelNo 1 and then 2 give 1 and then 2.
                cloudDevice.channelNum = cloudDevice.channelNum + 1
                addCameraToDevice(cloudDevice, channelDevice)
            } else {
                val newCloudDevice = CloudDevice()
                newCloudDevice.name = channelDevice.deviceName
                newCloudDevice.serialNo = channelDevice.deviceSerial
                newCloudDevice.type = channelDevice.deviceType
                newCloudDevice.categoryRaw = channelDevice.category
                newCloudDevice.status = channelDevice.status
                newCloudDevice.channelNum = channelDevice.channelNo
                newCloudDevice.version = channelDevice.currentVersion
                newCloudDevice.supportExtShort = channelDevice.supportExtShort
                // A record with channelNo 0 gets no camera and is not put in the map, so a later
                // record with the same serial starts a separate CloudDevice.
                if (channelDevice.channelNo != 0) {
                    addCameraToDevice(newCloudDevice, channelDevice)
                    cloudDeviceMap[channelDevice.deviceSerial] = newCloudDevice
                }
                cloudDeviceList.add(newCloudDevice)
            }
        }
        return cloudDeviceList
    }

    @Suppress("UNCHECKED_CAST")
    private fun addCameraToDevice(cloudDevice: CloudDevice, channelDevice: ChannelDevice) {
        // cameraName is forced non-null with !!, so a record without a camera name throws
        // NullPointerException.
        val cloudCamera = CloudCamera(channelDevice.deviceSerial, channelDevice.channelNo, channelDevice.cameraName!!)
        // An existing mutable cameraList is appended to; otherwise, for example when it is null, a
        // new list holding just this camera replaces it.
        if (cloudDevice.cameraList is MutableList<*>) {
            (cloudDevice.cameraList as MutableList<EZCameraInfo>).add(cloudCamera.toEZCameraInfo())
        } else {
            cloudDevice.cameraList = mutableListOf(cloudCamera.toEZCameraInfo())
        }
    }


}
