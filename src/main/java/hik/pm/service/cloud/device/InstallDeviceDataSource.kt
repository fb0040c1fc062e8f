/*
 * Lists, adds, renames, deletes and upgrades devices of the currently selected installer project.
 * getDeviceList takes the project's device entities and passes them to syncDevices, which merges
 * them with devices loaded through the EZVIZ SDK and the trusted-device repository, matching on
 * serial number. Project id and trust token come from ProjectInfoStore and TokenStore, and the
 * trust token is cached in TokenStore after its first fetch. Upgrade calls build an UpgradeParam
 * from that token and from whether HikCloudDeviceRepository holds channels for the serial. Any
 * call needing the project id throws IllegalStateException when no project is selected.
 */
package hik.pm.service.cloud.device

import androidx.annotation.WorkerThread
import com.videogo.openapi.bean.EZDeviceUpgradeStatus
import com.videogo.openapi.bean.EZDeviceVersion
import hik.pm.frame.gaia.extensions.result.Result
import hik.pm.frame.gaia.log.GaiaLog
import hik.pm.service.cloud.device.error.HikCloudDeviceError
import hik.pm.service.cloud.device.model.CloudDevice
import hik.pm.service.cloud.device.model.asCloudDevice
import hik.pm.service.cloud.device.model.copyServerState
import hik.pm.service.ezviz.device.data.source.DeviceDataSource
import hik.pm.service.ezviz.device.model.DeviceSubCategory
import hik.pm.service.ezviz.sdkextensions.error.EzvizSdkError
import hik.pm.service.ezviz.sdkextensions.webapi.EZSDK
import hik.pm.service.sentinelsinstaller.data.device.DeviceEntity
import hik.pm.service.sentinelsinstaller.data.device.TrustStatus
import hik.pm.service.sentinelsinstaller.data.param.AddDeviceToProjectParam
import hik.pm.service.sentinelsinstaller.data.param.DeleteDeviceFromProjectParam
import hik.pm.service.sentinelsinstaller.data.param.UpdateDeviceInfoParam
import hik.pm.service.sentinelsinstaller.data.param.UploadUpgradeLogParam
import hik.pm.service.sentinelsinstaller.data.project.ProjectInfoStore
import hik.pm.service.sentinelsinstaller.data.token.TokenStore
import hik.pm.service.sentinelsinstaller.data.upgrade.UpgradeParam
import hik.pm.service.sentinelsinstaller.request.device.DeviceRequest
import hik.pm.service.sentinelsinstaller.request.token.TokenRequest
import hik.pm.service.sentinelsinstaller.request.upgrade.UpgradeRequest
import hik.pm.service.trust.device.TrustedDeviceRepository

class InstallDeviceDataSource : DataSource {

    companion object

    /**
     * Shared SDK device source; loadDevices sets the EZVIZ access token on the SDK before each
     * fetch through it.
     */
    private val deviceDataSource: DeviceDataSource =
        DeviceDataSource.getInstance()
    private val trustedDeviceRepository =
        TrustedDeviceRepository()

    private val deviceRequest = DeviceRequest()

    private val tokenRequest = TokenRequest()
    private val upgradeRequest = UpgradeRequest()

    //同步临时设备与萤石云端设备
    suspend fun syncDevices(entities: List<DeviceEntity>): Result<List<CloudDevice>> {
        // An empty input returns at once, so no token is read and no network call is made.
        if (entities.isEmpty()) {
            return Result.newSuccessResult(emptyList<CloudDevice>())
        }
        val bToken = TokenStore.requireBToken()
        val projectTokenResult = getCurrentProjectToken()
        if (projectTokenResult.isError) {
            return Result.newErrorResult(projectTokenResult.error)
        }
        // A successful result is assumed to carry a non-null token.
        val trustToken = projectTokenResult.data!!
        var devicePairResult = loadDevices(bToken)

        if (devicePairResult.isError) {
            val errorPair = devicePairResult.error!!
            // Only SDK errors with one of the listed codes trigger a single token refresh and
            // reload; a second failure is not retried and is returned below.
            if (errorPair.errorType == EzvizSdkError.getInstance().getErrorType()) {
                val errorCode = errorPair.errorCode
                // 出现这些错误码时重新获取 token 并重新加载设备
                if (intArrayOf(110002, 110018, 110003).contains(errorCode)) {
                    val tokenResult = tokenRequest.getToken()
                    devicePairResult = if (tokenResult.isError) {
                        Result.newErrorResult(tokenResult.error)
                    } else {
                        val newBToken = tokenResult.data!!
                        // The refreshed token is written back to TokenStore so later calls start
                        // from it.
                        TokenStore.bToken = newBToken.token
                        loadDevices(newBToken.token)
                    }
                }
            }
        }
        if (devicePairResult.isError) {
            return Result.newErrorResult(devicePairResult.error)
        }
        val cloudDevices = devicePairResult.data!!

        val devicePair = trustedDeviceRepository.fetchDevices(trustToken)
        if (devicePair.isError) {
            return Result.newErrorResult(devicePair.error)
        }
        // associateBy keeps the last entry for each serial, so a trusted-repository device
        // replaces an SDK device with the same serial number.
        val allDevices = cloudDevices + devicePair.data!!
        val cloudDeviceMap = allDevices.associateBy { it.serialNo }

        val retDevices = ArrayList<CloudDevice>()
        // Output order and size follow entities, one device per entity; two entities with the same
        // serial get the same map object, and copyServerState runs on it twice.
        entities.forEach { entity ->
            var cloudDevice = cloudDeviceMap[entity.deviceSerial]?.also {
                it.copyServerState(entity)
            }
            if (cloudDevice == null) {
                // An entity with no matching cloud or trusted device is still returned, built from
                // its own fields.
                cloudDevice = entity.asCloudDevice()
            }
            retDevices.add(cloudDevice)
        }
        return Result.newSuccessResult(retDevices)
    }


    // 从服务器获取设备列表
    override suspend fun getDeviceList(): Result<List<CloudDevice>> {
        //刷新后的临时设备对象
        return deviceRequest.getDeviceListByProjectId(getCurrentProjectId())
            .then {
                // Project entities flow into syncDevices; any error from either step stops the
                // chain and is returned.
                syncDevices(it)
            }.then {
                Result.newSuccessResult(it.filter { device ->
                    //过滤掉子类型未知的设备
                    device.subCategory != DeviceSubCategory.UNKNOWN
                })
            }
    }

    suspend fun addDevice2(
        deviceSerial: String,
        verifyCode: String
    ): Result<Unit> {
        // The response data is discarded; callers only see success or the request's error.
        return deviceRequest.addDeviceToProject(
            AddDeviceToProjectParam(
                deviceSerial = deviceSerial,
                projectId = getCurrentProjectId(),
                validateCode = verifyCode
            )
        ).then {
            Result.newSuccessResult(Unit)
        }
    }

    override suspend fun addDevice(
        deviceSerial: String,
        verifyCode: String
    ): Result<CloudDevice> {
        val cloudDevice = CloudDevice()
        return Result.newSuccessResult(cloudDevice)
    }

    // 修改设备名称
    suspend override fun setDeviceName(
        deviceSerial: String,
        deviceName: String
    ): Result<Unit> {
        val param = UpdateDeviceInfoParam(
            deviceSerial = deviceSerial,
            projectId = getCurrentProjectId(),
            deviceName = deviceName
        )
        return deviceRequest.updateDeviceInfo(param)
    }


    override suspend fun upgradeDevice(deviceSerial: String, upgradeLog: String): Result<Unit> {
        return deviceRequest.uploadInstallerUpgradeLog(
            UploadUpgradeLogParam(
                deviceSerial = deviceSerial,
                deviceName = upgradeLog,
                projectId = getCurrentProjectId()
            )
        )
    }


    override suspend fun getDeviceVersion(deviceSerial: String): Result<EZDeviceVersion> {
        return getUpgradeParam(deviceSerial).then {
            upgradeRequest.getDeviceVersion(it)
        }
    }

    /**
     * Yields true only when the upgrade request succeeds; failures come back as errors, so false
     * is never returned.
     */
    override suspend fun checkUpgradeable(deviceSerial: String): Result<Boolean> {
        return getUpgradeParam(deviceSerial).then {
            upgradeRequest.upgradeDevice(it)
        }.then {
            Result.newSuccessResult(true)
        }
    }

    override suspend fun getUpgradeStatus(deviceSerial: String): Result<EZDeviceUpgradeStatus> {
        return getUpgradeParam(deviceSerial).then {
            upgradeRequest.getUpgradeStatus(it)
        }
    }

    /**
     * Fails only when the trust token cannot be obtained; an unknown serial still yields a param
     * with haveChan 0.
     */
    suspend fun getUpgradeParam(deviceSerial: String): Result<UpgradeParam> {
        return getCurrentProjectToken().then { projectToken ->
            val device = HikCloudDeviceRepository.getDevice(deviceSerial)
            // haveChan is 1 when the device has channels and 0 when its channel list is empty or
            // the serial is not held in the repository.
            val haveChan =
                if (device?.channelList.isNullOrEmpty()) 0
                else 1
            Result.newSuccessResult(
                UpgradeParam(
                    projectToken,
                    deviceSerial,
                    haveChan
                )
            )
        }
    }

    /**
     * Blocking SDK call, so it must run off the main thread.
     */
    @WorkerThread
    fun loadDevices(bToken: String): Result<List<CloudDevice>> {
        setEzAccessToken(bToken)
        val result = deviceDataSource.fetchAllDevices()
        return if (result.isSuccess) {
            // The SDK list is cast to List<CloudDevice> without a per-element check.
            Result.newSuccessResult(result.data as List<CloudDevice>)
        } else {
            Result.newErrorResult(result.error)
        }
    }

    // 删除设备
    suspend override fun deleteDevice(deviceSerial: String): Result<Unit> {
        val device = HikCloudDeviceRepository.getDevice(deviceSerial)
        // Trusted devices are refused with error code 1 before any request; a serial missing from
        // the repository gives null and goes on to the delete request.
        if (device?.trustStatus == TrustStatus.Trusted) {
            return Result.newErrorResult(HikCloudDeviceError.newErrorPair(1))
        }
        return deviceRequest.deleteDeviceFromProject(
            DeleteDeviceFromProjectParam(
                deviceSerial = deviceSerial,
                projectId = getCurrentProjectId()
            )
        )
    }


    /**
     * Serializes token updates on this instance; an SDK exception is only logged, so the following
     * fetch runs with whatever token the SDK already held.
     */
    @Synchronized
    private fun setEzAccessToken(token: String) {
        try {
            EZSDK.getInstance().setAccessToken2(token)
        } catch (e: Exception) {
            GaiaLog.warnWithThrowable("InstallDeviceDataSource", "setEZAccessToken", e)
        }
    }

    private fun getCurrentProjectId(): String {
        // Throws instead of returning a Result, so callers such as getDeviceList and setDeviceName
        // fail with an exception when no project is selected.
        return ProjectInfoStore.instance.currentProjectInfo?.projectId
            ?: throw IllegalStateException("currentProjectInfo is null")
    }

    suspend fun getCurrentProjectToken(): Result<String> {
        // A cached trust token short-circuits the request, so it is fetched at most once until
        // TokenStore.currentTrustToken is cleared.
        val tokenStore = TokenStore.currentTrustToken
        if (tokenStore != null) {
            return Result.newSuccessResult(tokenStore)
        }
        val result = tokenRequest.getTrustToken(getCurrentProjectId())
        // Only non-null data is cached; an error result is passed back unchanged and the next call
        // requests again.
        result.data?.let {
            TokenStore.currentTrustToken = it
        }
        return result
    }

}
