/*
 * Passes an UpgradeParam's token, serial and channel to UpgradeApiService and turns each reply
 * into a Result with mapResult. No exception is caught here, so network failures reach the caller.
 */
package hik.pm.service.sentinelsinstaller.request.upgrade

import com.videogo.openapi.bean.EZDeviceUpgradeStatus
import com.videogo.openapi.bean.EZDeviceVersion
import hik.pm.frame.gaia.extensions.result.Result
import hik.pm.service.sentinelsinstaller.data.upgrade.UpgradeParam
import hik.pm.service.sentinelsinstaller.data.upgrade.mapResult

internal class UpgradeRequest {
    /**
     * Fetched once per instance, so a later setBaseUrl on UpgradeRetrofit does not change a
     * request object that already exists.
     */
    private val api = UpgradeRetrofit.getApiService()

    suspend fun getDeviceVersion(param: UpgradeParam): Result<EZDeviceVersion> {
        return param.run {
            api.getVersionInfo(accessToken, deviceSerial, channelNo).mapResult()
        }
    }

    suspend fun upgradeDevice(param: UpgradeParam): Result<EZDeviceUpgradeStatus> {
        return param.run {
            api.upgradeDevice(accessToken, deviceSerial, channelNo).mapResult()
        }
    }

    suspend fun getUpgradeStatus(param: UpgradeParam): Result<EZDeviceUpgradeStatus> {
        return param.run {
            api.getUpgradeStatus(accessToken, deviceSerial, channelNo).mapResult()
        }
    }

}
