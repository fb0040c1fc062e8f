/*
 * Implements the link-user DataSource by sending device operations through DeviceRequest, listing
 * devices from the in-memory LinkStorage and reading cached device state from
 * HikCloudDeviceRepository. Each Result value is either the success data or an ErrorPair, and
 * methods test for ErrorPair and return that error wrapped in a new Result. The version,
 * upgrade-check and upgrade-status calls first build an upgrade parameter and stop with its error
 * before sending their request. Deletion checks the account type and the cached device flags
 * before it sends the delete request.
 */
package hik.pm.service.cloud.device

import com.videogo.openapi.bean.EZDeviceUpgradeStatus
import com.videogo.openapi.bean.EZDeviceVersion
import hik.pm.frame.gaia.extensions.error.ErrorPair
import hik.pm.frame.gaia.extensions.result.Result
import hik.pm.service.cloud.device.error.HikCloudDeviceError
import hik.pm.service.cloud.device.model.CloudDevice
import hik.pm.service.cloud.device.model.convertToCloudDevice
import hik.pm.service.ezviz.device.data.source.DeviceDataSource
import hik.pm.service.hikcloud.account.AccountType
import hik.pm.service.hikcloud.account.HikCloudAccount
import hik.pm.service.sentinelsinstaller.data.cloudlink.DeviceChannelParam
import hik.pm.service.sentinelsinstaller.data.cloudlink.DeviceParam
import hik.pm.service.sentinelsinstaller.data.cloudlink.DeviceSupportAbility
import hik.pm.service.sentinelsinstaller.data.cloudlink.UpdateDeviceInfoParam
import hik.pm.service.sentinelsinstaller.data.device.DeliverStatus
import hik.pm.service.sentinelsinstaller.data.device.TrustStatus
import hik.pm.service.sentinelsinstaller.data.linkdevice.LinkDevice
import hik.pm.service.sentinelsinstaller.data.upgrade.UpgradeParam
import hik.pm.service.sentinelsinstaller.request.cloudlink.device.DeviceRequest
import hik.pm.service.trust.device.TrustedDeviceRepository

/**
 * 现场链路用户的数据传输实现
 */
internal class LinkDeviceDataSource : DataSource {
    private val deviceDataSource: DeviceDataSource = DeviceDataSource.getInstance()
    private val trustedDeviceRepository = TrustedDeviceRepository()
    /**
     * Sends the add, rename, version, upgrade, status, ability and delete requests made below.
     */
    private val deviceRequest = DeviceRequest()

    companion object

    /**
     * Maps each LinkDevice to a CloudDevice in input order and wraps the list as a success Result,
     * so two stored devices yield a two-element list; no ErrorPair is ever produced here.
     */
    fun convertToCloudDevices(serverList: LinkDevicesResult): Result<List<CloudDevice>> {
        //设备列表为空时，不进行转换
        if (serverList.isEmpty()) return Result(emptyList<CloudDevice>())
        val cloudDeviceList = mutableListOf<CloudDevice>()
        serverList.forEach {
            val cloudDevice = it.convertToCloudDevice()
            cloudDeviceList.add(cloudDevice)
        }
        return Result(cloudDeviceList)
    }

    /**
     * Reads the snapshot LinkStorage last saved, not the network. Its map keeps insertion order,
     * and an empty snapshot gives an empty list.
     */
    override suspend fun getDeviceList(): Result<List<CloudDevice>> =
        convertToCloudDevices(LinkStorage.getDevices())

    override suspend fun addDevice(serialNo: String, verifyCode: String): Result<CloudDevice> {
        val error = deviceRequest.addDevice(serialNo, verifyCode)
        // The request result holds either a LinkDevice or an ErrorPair. On success only the serial
        // number and name are copied into the new CloudDevice (the add screen offers the name for renaming).
        return if (error.value !is ErrorPair) {
            val linkDevice = error.value as LinkDevice
            val cloudDevice = CloudDevice()
            cloudDevice.serialNo = linkDevice.deviceSerial
            cloudDevice.name = linkDevice.deviceName
            Result(cloudDevice)
        } else Result(error.value)
    }

    /**
     * Returns the request's Result as is; no local cache is changed here.
     */
    override suspend fun setDeviceName(serialNo: String, name: String) =
      deviceRequest.updateDevice(
          UpdateDeviceInfoParam(deviceSerial = serialNo, deviceName = name)
      )

    override suspend fun upgradeDevice(serialNo: String, version: String): Result<Unit> {
        return Result(Unit)
    }

    /**
     * The upgrade parameter serves only as a gate: its error is returned unchanged, and on success
     * only the serial number goes into the version query.
     */
    override suspend fun getDeviceVersion(serialNo: String): Result<EZDeviceVersion> {
        val upgradeParamResult = upgradeParam(serialNo)
        if (upgradeParamResult.value is ErrorPair) {
            if (upgradeParamResult.value !is ErrorPair) throw IllegalStateException("Can not convert success value")
            return Result(upgradeParamResult.value)
        }
        val params = DeviceParam(serialNo)
        return deviceRequest.getDeviceVersion(params)
    }

    /**
     * On success the answer is always true, whatever value the request returned; on failure the
     * request's ErrorPair is returned.
     */
    override suspend fun checkUpgradeable(serialNo: String): Result<Boolean> {
        val upgradeParamResult = upgradeParam(serialNo)
        if (upgradeParamResult.value is ErrorPair) {
            if (upgradeParamResult.value !is ErrorPair) throw IllegalStateException("Can not convert success value")
            return Result(upgradeParamResult.value)
        }
        val params = DeviceParam(serialNo)
        val error = deviceRequest.upgradeDevice(params)
        return if (error.value !is ErrorPair) {
            error.value as Boolean
            Result(true)
        } else Result(error.value)
    }

    /**
     * The repository lookup runs before the error check. Its channel flag is 0 for a missing
     * device or an empty channel list and 1 otherwise, and is sent with the serial in
     * DeviceChannelParam.
     */
    override suspend fun getUpgradeStatus(serialNo: String): Result<EZDeviceUpgradeStatus> {
        val upgradeParamResult = upgradeParam(serialNo)
        val cloudDevice = HikCloudDeviceRepository.getDevice(serialNo)
        val isExits = if (cloudDevice?.channelList.isNullOrEmpty()) 0 else 1
        if (upgradeParamResult.value is ErrorPair) {
            if (upgradeParamResult.value !is ErrorPair) throw IllegalStateException("Can not convert success value")
            return Result(upgradeParamResult.value)
        }
        val params = DeviceChannelParam(serialNo, isExits)
        return deviceRequest.getUpgradeStatus(params)
    }

    suspend fun getDeviceSupportAbility(serialNo: String): Result<DeviceSupportAbility> = deviceRequest.getBySerial(DeviceParam(serialNo))

    /**
     * Returns the session-id Result's error if it has one. Otherwise it packs the session id, the
     * serial number and the channel flag into an UpgradeParam.
     */
    private suspend fun upgradeParam(serialNo: String): Result<UpgradeParam> {
        val resultSessionId = getEmptyString()
        if (resultSessionId.value is ErrorPair) {
            if (resultSessionId.value !is ErrorPair) throw IllegalStateException("Can not convert success value")
            return Result(resultSessionId.value)
        }
        val sessionId = resultSessionId.data!!
        val cloudDevice = HikCloudDeviceRepository.getDevice(serialNo)
        // The flag is 0 when the cached device has no channels, or the serial is not held in the
        // repository, and 1 otherwise.
        val isExits = if (cloudDevice?.channelList.isNullOrEmpty()) 0 else 1
       return Result(UpgradeParam(sessionId, serialNo, isExits))
    }

    override suspend fun deleteDevice(serialNo: String): Result<Unit> {

        return if (HikCloudAccount.getAccountType() == AccountType.INSTALLER_ACCOUNT_TYPE) {
            val device = HikCloudDeviceRepository.getDevice(serialNo)
            // An installer cannot delete a device that is both trusted and delivered. If only one
            // of these holds, or the serial is not in the repository, the delete request is sent.
            if (device?.trustStatus == TrustStatus.Trusted && device.deliverStatus == DeliverStatus.Delivered) {
                Result(HikCloudDeviceError.getErrorPair(1))
            } else deviceRequest.deleteDevice(DeviceParam(serialNo))
        } else {
            val device = HikCloudDeviceRepository.getDevice(serialNo)
            // Branch order matters: a device with both isEzvizDevice and shareStatus equal to 1
            // gets error 3, not 2. A device missing from the repository falls through to the
            // request.
            when {
                device?.isEzvizDevice == 1 -> Result(HikCloudDeviceError.getErrorPair(3))
                device?.shareStatus == 1 -> Result(HikCloudDeviceError.getErrorPair(2))
                else -> deviceRequest.deleteDevice(DeviceParam(serialNo))
            }
        }
    }

    /**
     * Wraps a fixed value as a success Result, which upgradeParam uses as the session id.
     */
    private suspend fun getEmptyString() : Result<String> = Result("")
}
