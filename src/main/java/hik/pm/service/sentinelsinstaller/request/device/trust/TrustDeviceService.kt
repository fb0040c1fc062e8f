/*
 * Declares the form-encoded trust device list call; pageStart is a page index that
 * TrustDeviceRequest raises by one per request, and pageSize is the number of items per page.
 */
package hik.pm.service.sentinelsinstaller.request.device.trust

import hik.pm.service.sentinelsinstaller.data.device.trust.PageData
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface TrustDeviceService {
    @FormUrlEncoded
    @POST("trust/device/v2/list")
    suspend fun listTrustDevices(
        @Field("accessToken") accessToken: String,
        @Field("pageStart") pageStart: Int,
        @Field("pageSize") pageSize: Int
    ): PageData
}
