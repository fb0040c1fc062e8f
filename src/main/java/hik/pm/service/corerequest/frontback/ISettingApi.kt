/*
 * Retrofit interface for per-channel image settings and for the device's recording tracks. Each
 * call targets a device through the EZO-DeviceSerial header, and the channel through the {ID} path
 * part where one is used. The capability and supplement-light calls return RxJava Observables of
 * Response<String>, so callers can read the HTTP status. The other calls are suspend functions
 * that return the body text. A null devIndex is left out of the query string.
 */
package hik.pm.service.corerequest.frontback

import io.reactivex.Observable

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface ISettingApi {
    //获得图像通道的能力集
    @GET("ISAPI/Image/channels/{ID}/capabilities")
    fun getImageCapabilities(
        @Header("EZO-DeviceSerial") deviceSerial: String,
        @Path(value = "ID") path: Int
    ): Observable<Response<String>>

    //获取补光灯参数
    @GET("ISAPI/Image/channels/{ID}/supplementLight")
    fun getSupplementLight(
        @Header("EZO-DeviceSerial") deviceSerial: String,
        @Path(value = "ID") path: Int,
        @Query(value = "devIndex") channelNO: String?
    ): Observable<Response<String>>

    //设置补光灯参数
    @PUT("ISAPI/Image/channels/{ID}/supplementLight")
    fun setSupplementLight(
        @Header("EZO-DeviceSerial") deviceSerial: String,
        @Path(value = "ID") path: Int,
        @Body body: String,
        @Query(value = "devIndex") channelNO: String?
    ): Observable<Response<String>>

    /**
     * Suspend PUT of a shutter body for channel ID, for example path 1 gives
     * ISAPI/Image/channels/1/shutter. ImageChannelRequest.setWdrShutter sends a fixed 1/25 level
     * here.
     */
    @PUT("ISAPI/Image/channels/{ID}/shutter")
    suspend fun setShutter(
        @Header("EZO-DeviceSerial") deviceSerial: String,
        @Path(value = "ID") path: Int,
        @Body body: String,
        @Query(value = "devIndex") channelNO: String?
    ): String

    /**
     * Returns the whole image-channel document as text; ImageChannelRequest.getImageChannel parses
     * it into ImageChannel.
     */
    @GET("ISAPI/Image/channels/{ID}")
    suspend fun getImageSettings(
        @Header("EZO-DeviceSerial") deviceSerial: String,
        @Path(value = "ID") path: Int,
        @Query(value = "devIndex") channelNO: String?
    ): String

    /*
    设置走廊模式
     */
    @PUT("ISAPI/Image/channels/{ID}/corridor")
    suspend fun setCorridor(
        @Header("EZO-DeviceSerial") deviceSerial: String,
        @Path(value = "ID") path: Int,
        @Body body: String,
        @Query(value = "devIndex") channelNO: String?
    ): String

    /*
    设置图像翻转
     */
    @PUT("ISAPI/Image/channels/{ID}/imageFlip")
    suspend fun setImageFlip(
        @Header("EZO-DeviceSerial") deviceSerial: String,
        @Path(value = "ID") path: Int,
        @Body body: String,
        @Query(value = "devIndex") channelNO: String?
    ): String

    /*
    获取录像参数
     */
    @GET("ISAPI/ContentMgmt/record/tracks")
    suspend fun getRecordTracks(
        @Header("EZO-DeviceSerial") deviceSerial: String
    ): String

    /*
    设置录像参数
     */
    @PUT("ISAPI/ContentMgmt/record/tracks")
    suspend fun setRecordTracks(
        @Header("EZO-DeviceSerial") deviceSerial: String,
        @Body body: String
    ): String

    /**
     * Receives the body that ImageChannelRequest.setWdr builds, whose mode element is either open
     * or close.
     */
    @PUT("ISAPI/Image/channels/{ID}/WDR")
    suspend fun setWdr(
        @Header("EZO-DeviceSerial") deviceSerial: String,
        @Path(value = "ID") path: Int,
        @Body body: String,
        @Query(value = "devIndex") channelNO: String?
    ): String
}
