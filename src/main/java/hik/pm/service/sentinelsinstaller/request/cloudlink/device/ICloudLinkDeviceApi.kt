/*
 * Declares the cloud link device endpoints as Retrofit suspend POST calls and exposes one shared
 * implementation of them. Responses such as Boolean or LinkDevice are read directly from the
 * response body. All methods are suspend functions, so they must be called from a coroutine.
 */
package hik.pm.service.sentinelsinstaller.request.cloudlink.device

import com.videogo.openapi.bean.EZDeviceUpgradeStatus
import com.videogo.openapi.bean.EZDeviceVersion

import hik.pm.service.isapi.api.RetrofitFactory
import hik.pm.service.isapi.api.RetrofitType
import hik.pm.service.sentinelsinstaller.data.cloudlink.AccessToken
import hik.pm.service.sentinelsinstaller.data.cloudlink.CheckSupportParam
import hik.pm.service.sentinelsinstaller.data.cloudlink.DeviceChannelParam
import hik.pm.service.sentinelsinstaller.data.cloudlink.DeviceParam
import hik.pm.service.sentinelsinstaller.data.cloudlink.DeviceSupportAbility
import hik.pm.service.sentinelsinstaller.data.cloudlink.UpdateDeviceInfoParam
import hik.pm.service.sentinelsinstaller.data.linkdevice.LinkDevice

import java.util.HashMap

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface ICloudLinkDeviceApi {

    /**
     * The leading slash makes Retrofit resolve this path from the host root instead of appending
     * it to the base URL's path, unlike the relative paths below.
     */
    @POST("/b/device/v1/add/{project}")
    suspend fun addDeviceToProject(@Body param: HashMap<String, String>, @Path("project") project: String): LinkDevice

    @POST("c/device/v1/add")
    suspend fun addDevice(@Body param: HashMap<String, String>): LinkDevice

    @POST("device/v1/ezviz/accessToken")
    suspend fun getAccessTokens(): List<AccessToken>

    @POST("config/v1/isapi/checkSupport")
    suspend fun checkSupport(@Body param: CheckSupportParam): Boolean

    @POST("device/v1/capacity/getBySerial")
    suspend fun getSupportAbility(@Body param: DeviceParam): DeviceSupportAbility

    @POST("device/v1/version/info")
    suspend fun getVersionInfo(@Body param: DeviceParam): EZDeviceVersion

    @POST("device/v1/version/upgrade")
    suspend fun upgradeVersion(@Body param: DeviceParam): Boolean

    @POST("device/v1/upgrade/status")
    suspend fun getUpgradeStatus(@Body param: DeviceChannelParam): EZDeviceUpgradeStatus

    @POST("device/v1/updateName")
    suspend fun updateDeviceName(@Body param: UpdateDeviceInfoParam): Boolean

    @POST("device/v1/delete")
    suspend fun deleteDevice(@Body param: DeviceParam): Boolean

    companion object {
        /**
         * Built once when the companion is first used, from the CloudLink helper, so every get()
         * caller shares this instance.
         */
        private val api: ICloudLinkDeviceApi = RetrofitFactory.createHelper(RetrofitType.CloudLink)
                .createService(ICloudLinkDeviceApi::class.java)

        fun get(): ICloudLinkDeviceApi {
            return api
        }
    }
}
