/*
 * Describes three form-encoded POST endpoints: one reads a device's firmware version, one starts
 * an upgrade and one polls its progress. All three take the same access token, serial and channel
 * fields, and each reply is wrapped in UpgradeResponse.
 */
package hik.pm.service.sentinelsinstaller.request.upgrade

import com.videogo.openapi.bean.EZDeviceUpgradeStatus
import com.videogo.openapi.bean.EZDeviceVersion
import hik.pm.service.sentinelsinstaller.data.upgrade.UpgradeResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * 设备升级
 */
internal interface UpgradeApiService {

    /**
     * Paths are relative to the base URL plus "api/" set in UpgradeRetrofit, whose interceptor
     * adds the common client fields to these forms.
     */
    @FormUrlEncoded
    @POST("device/getVersionInfo")
    suspend fun getVersionInfo(
        @Field("accessToken") accessToken: String,
        @Field("deviceSerial") deviceSerial : String,
        @Field("channelNo") channelNo: Int): UpgradeResponse<EZDeviceVersion>

    @FormUrlEncoded
    @POST("device/upgrade")
    suspend fun upgradeDevice(
        @Field("accessToken") accessToken: String,
        @Field("deviceSerial") deviceSerial : String,
        @Field("channelNo") channelNo: Int): UpgradeResponse<EZDeviceUpgradeStatus>

    @FormUrlEncoded
    @POST("device/upgrade/status")
    suspend fun getUpgradeStatus(
        @Field("accessToken") accessToken: String,
        @Field("deviceSerial") deviceSerial : String,
        @Field("channelNo") channelNo: Int): UpgradeResponse<EZDeviceUpgradeStatus>
}
