/*
 * Wraps each cloud device call of ICloudLinkDeviceApi in a suspend method that returns a Result
 * instead of throwing. A successful value is wrapped directly, and any Throwable is turned into an
 * ErrorPair through toErrorPair. Callers run these methods from a coroutine and tell success from
 * failure by checking whether result.value is an ErrorPair. The methods share the api instance
 * obtained when the DeviceRequest is created, and addDevice also reads the project id held in
 * AddProjectIdStore. No method calls another, so they can be called in any order.
 */
package hik.pm.service.sentinelsinstaller.request.cloudlink.device

import com.videogo.openapi.bean.EZDeviceUpgradeStatus
import com.videogo.openapi.bean.EZDeviceVersion
import hik.pm.frame.gaia.extensions.error.ErrorPair
import hik.pm.frame.gaia.extensions.result.Result
import hik.pm.service.sentinelsinstaller.data.cloudlink.AccessToken
import hik.pm.service.sentinelsinstaller.data.cloudlink.AddProjectIdStore
import hik.pm.service.sentinelsinstaller.data.cloudlink.CheckSupportParam
import hik.pm.service.sentinelsinstaller.data.cloudlink.DeviceChannelParam
import hik.pm.service.sentinelsinstaller.data.cloudlink.DeviceParam
import hik.pm.service.sentinelsinstaller.data.cloudlink.DeviceSupportAbility
import hik.pm.service.sentinelsinstaller.data.cloudlink.UpdateDeviceInfoParam
import hik.pm.service.sentinelsinstaller.data.linkdevice.LinkDevice
import hik.pm.service.sentinelsinstaller.request.toErrorPair

class DeviceRequest {
    /**
     * Obtained once per DeviceRequest and used by every method below.
     */
    private val api = ICloudLinkDeviceApi.get()

    companion object {

    }

    suspend fun getAccessToken(): Result<List<AccessToken>> {
        return try {
            val accessTokens = api.getAccessTokens()
            Result(accessTokens)
        } catch (throwable: Throwable) {
            // Every Throwable from the call is caught here and returned as an ErrorPair, so the
            // caller never receives an exception.
            Result(throwable.toErrorPair())
        }
    }

    suspend fun deleteDevice(param: DeviceParam): Result<Unit> {
        // Only an ErrorPair counts as failure. The Boolean returned by the api is not inspected,
        // so true and false both lead to Result(Unit) below.
        val result: Result<Boolean> = try {
            val deleteDevice = api.deleteDevice(param)
            Result(deleteDevice)
        } catch (throwable: Throwable) {
            Result(throwable.toErrorPair())
        }
        // A successful result becomes Unit, an error is passed on as is
        return if (result.value !is ErrorPair) {
            Result(Unit)
        } else {
            Result(result.value)
        }
    }

    suspend fun getBySerial(param: DeviceParam): Result<DeviceSupportAbility> {
        return try {
            val supportAbility = api.getSupportAbility(param)
            Result(supportAbility)
        } catch (throwable: Throwable) {
            Result(throwable.toErrorPair())
        }
    }

    suspend fun addDevice(deviceSerial: String, verificationCode: String): Result<LinkDevice> {
        val params = hashMapOf<String, String>()
        params["deviceSerial"] = deviceSerial
        params["validateCode"] = verificationCode
        // Latitude and longitude are always sent as the fixed string 0.00.
        params["latitude"] = "0.00"
        params["longitude"] = "0.00"
        // Read from the shared AddProjectIdStore instance at call time, so the project id stored
        // most recently decides which endpoint is used.
        val projectId = AddProjectIdStore.instance.projectId

        return try {
            // Devices are added to the current project when one is set
            val device = if (projectId.isNotEmpty()) {
                api.addDeviceToProject(params, projectId)
            } else {
                api.addDevice(params)
            }
            Result(device)
        } catch (throwable: Throwable) {
            Result(throwable.toErrorPair())
        }
    }

    suspend fun updateDevice(updateDeviceInfoParam: UpdateDeviceInfoParam): Result<Unit> {
        val result: Result<Boolean> = try {
            val setResult = api.updateDeviceName(updateDeviceInfoParam)
            Result(setResult)
        } catch (throwable: Throwable) {
            Result(throwable.toErrorPair())
        }
        // Same mapping as deleteDevice: any non-error value, true or false, becomes Result(Unit).
        return if (result.value !is ErrorPair) Result(Unit) else Result(result.value)
    }

    suspend fun getDeviceVersion(param: DeviceParam): Result<EZDeviceVersion> {
        return try {
            val deviceVersion = api.getVersionInfo(param)
            Result(deviceVersion)
        } catch (throwable: Throwable) {
            Result(throwable.toErrorPair())
        }
    }

    suspend fun upgradeDevice(param: DeviceParam): Result<Boolean> {
        return try {
            // The Boolean from upgradeVersion is passed through unchanged, unlike in deleteDevice
            // and updateDevice.
            val upgraded = api.upgradeVersion(param)
            Result(upgraded)
        } catch (throwable: Throwable) {
            Result(throwable.toErrorPair())
        }
    }

    /**
     * Unlike the version and upgrade calls, this one takes a DeviceChannelParam rather than a
     * DeviceParam.
     */
    suspend fun getUpgradeStatus(param: DeviceChannelParam): Result<EZDeviceUpgradeStatus> {
        return try {
            val upgradeStatus = api.getUpgradeStatus(param)
            Result(upgradeStatus)
        } catch (throwable: Throwable) {
            Result(throwable.toErrorPair())
        }
    }

    suspend fun isSupportWebConfig(serial: String): Result<Boolean> {
        return try {
            // The serial is wrapped in a CheckSupportParam. A failure yields an ErrorPair, not
            // false, so callers must check for an error before reading the Boolean.
            val isSupport = api.checkSupport(CheckSupportParam(serial))
            Result(isSupport)
        } catch (throwable: Throwable) {
            Result(throwable.toErrorPair())
        }
    }
}
