/*
 * Retrofit interface with two groups of calls: cloud api-link endpoints on absolute paths, and
 * device ISAPI endpoints on relative paths that reach one device through the EZO-DeviceSerial
 * header. A path starting with "/" replaces any path part of the Retrofit base URL, while the
 * ISAPI paths are appended to it. Most ISAPI calls exchange raw String bodies that callers parse
 * themselves. Some return RxJava Observables wrapping Response<String>, so the HTTP status stays
 * visible, and the rest are suspend functions. When a nullable devIndex is null, it is left out of
 * the query string, because Retrofit skips null @Query values.
 */
package hik.pm.service.corerequest.frontback

import hik.pm.service.coredata.frontback.entity.FlowUrlData
import hik.pm.service.coredata.frontback.entity.NVRDeviceInfo

import io.reactivex.Observable

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Stops Kotlin from writing wildcard generics into the Java signatures of these methods, so
 * Retrofit sees the body and return types exactly as declared.
 */
@JvmSuppressWildcards
interface IFrontBackApi {
    /*
     * ------------------------------- api-link相关接口 -------------------------------
     */

    /*
    获取NVR设备详情
     */
    @POST("/api-link/device/v1/detailByDeviceSerial")
    suspend fun getDeviceDetail(@Body params: HashMap<String, String>): NVRDeviceInfo

    /*
    更新设备名称
     */
    @POST("/api-link/device/v1/updateCameraName")
    fun updateCameraName(@Body params: HashMap<String, Any>): Observable<Boolean>

    /*
    更新网络摄像机名称
     */
    @POST("/api-link/device/v1/updateWebCameraName")
    fun updateWebCameraName(@Body params: HashMap<String, Any>): Observable<Boolean>

    /*
    获取全局配置
     */
    @POST("/api-link/open/config/v1/global")
    suspend fun getGlobalConfig(): FlowUrlData

    /*
    网络模块能力
     */
    @POST("/api-link/device/v1/capability/4G")
    suspend fun getCapability4G(@Body params: HashMap<String, String>): Boolean

    /*
    添加或更新ICCID
     */
    @POST("/api-link/device/v1/iccid/addOrUpdate")
    fun addOrUpdateIccid(@Body params: List<String>): Observable<Boolean>

    /*
    获取ICCID列表
     */
    @POST("/api-link/device/v1/iccid/listByDeviceSerial")
    fun getIccidList(@Body params: HashMap<String, String>): Observable<ArrayList<String>>

    /*
    获取ICCID列表V2接口
     */
    @POST("/api-link/device/v1/iccid/listByDeviceSerial")
    fun getIccidListV2(@Body params: HashMap<String, String>): Observable<ArrayList<String>>

    /*
     * ------------------------------- ISAPI相关接口 -------------------------------
     */

    /*
    获取系统能力
     */
    @GET("ISAPI/System/capabilities")
    suspend fun getSystemCapabilities(@Header("EZO-DeviceSerial") deviceSerial: String): String

    /*
    获取设备ICCID
     */
    @GET("ISAPI/System/deviceInfo/ICCID")
    suspend fun getIccid(@Header("EZO-DeviceSerial") deviceSerial: String): String

    /*
    设备功耗状态切换
     */
    @PUT("ISAPI/System/consumptionMode")
    fun setConsumptionMode(
        @Header("EZO-DeviceSerial") deviceSerial: String,
        @Body conModeBody: String
    ): Observable<Response<String>>

    /*
    获取设备功耗状态
     */
    @GET("ISAPI/System/consumptionMode")
    fun getConsumptionMode(@Header("EZO-DeviceSerial") deviceSerial: String): Observable<Response<String>>

    /**
     * Sends the same GET as getConsumptionMode, but as a suspend call that returns only the body
     * text, with no Response wrapper or status code.
     */
    @GET("ISAPI/System/consumptionMode")
    suspend fun fetchConsumptionMode(@Header("EZO-DeviceSerial") deviceSerial: String): String

    /*
    获取功耗状态能力
     */
    @GET("ISAPI/System/consumptionMode/capabilities")
    suspend fun getConsumptionModeCapabilities(@Header("EZO-DeviceSerial") deviceSerial: String): String

    /*
    重启设备
     */
    @PUT("ISAPI/System/reboot")
    fun reboot(@Header("EZO-DeviceSerial") deviceSerial: String): Observable<Response<String>>

    /*
    设备退出休眠
     */
    @PUT("ISAPI/System/consumptionMode/cancelSleep")
    fun cancelSleep(@Header("EZO-DeviceSerial") deviceSerial: String): Observable<Response<String>>

    @PUT("ISAPI/System/lowPower")
    suspend fun setLowPower(@Header("EZO-DeviceSerial") deviceSerial: String): String

    /*
    获取音频报警
     */
    @GET("ISAPI/Event/triggers/notifications/AudioAlarm")
    suspend fun getAudioAlarm(
        @Header("EZO-DeviceSerial") deviceSerial: String,
        @Query("devIndex") channelNO: String
    ): String

    /**
     * Sends the same GET as getAudioAlarm but with no devIndex query at all.
     */
    @GET("ISAPI/Event/triggers/notifications/AudioAlarm")
    suspend fun fetchAudioAlarm(@Header("EZO-DeviceSerial") deviceSerial: String): String

    /*
        设置音频报警
     */
    @PUT("ISAPI/Event/triggers/notifications/AudioAlarm")
    suspend fun setAudioAlarm(
        @Header("EZO-DeviceSerial") deviceSerial: String,
        @Body body: String,
        @Query("devIndex") channelNO: String?
    ): String

    /*
    获取音频报警能力
     */
    @GET("ISAPI/Event/triggers/notifications/AudioAlarm/capabilities")
    suspend fun getAudioAlarmCapabilities(
        @Header("EZO-DeviceSerial") deviceSerial: String,
        @Query("devIndex") channelNO: String
    ): String


    /**
     * Variant of getAudioAlarmCapabilities that sends no devIndex query parameter.
     */
    @GET("ISAPI/Event/triggers/notifications/AudioAlarm/capabilities")
    suspend fun fetchAudioAlarmCapabilities(@Header("EZO-DeviceSerial") deviceSerial: String): String

    /**
     * A null channelNO drops devIndex from the URL, which leaves only the serial header to address
     * the request.
     */
    @GET("ISAPI/Event/triggersCap")
    suspend fun getEventTriggersCapability(
        @Header("EZO-DeviceSerial") deviceSerial: String,
        @Query("devIndex") channelNO: String?
    ): String

    /**
     * PUTs a body string built by the caller to the PIR trigger resource, narrowed by devIndex
     * only when it is non-null.
     */
    @PUT("ISAPI/Event/triggers/PIR")
    suspend fun setPirTrigger(
        @Header("EZO-DeviceSerial") deviceSerial: String,
        @Body body: String,
        @Query("devIndex") channelNO: String?
    ): String

    /**
     * GET counterpart of setPirTrigger, with the same header and the same optional devIndex.
     */
    @GET("ISAPI/Event/triggers/PIR")
    suspend fun getPirTrigger(
        @Header("EZO-DeviceSerial") deviceSerial: String,
        @Query("devIndex") channelNO: String?
    ): String

    /*
          设置PIR报警
     */
    @PUT("ISAPI/WLAlarm/PIR")
    suspend fun setPirAlarm(
        @Header("EZO-DeviceSerial") deviceSerial: String,
        @Body body: String,
        @Query("devIndex") channelNO: String?
    ): String

    /**
     * GET counterpart of setPirAlarm; the body text is returned unparsed.
     */
    @GET("ISAPI/WLAlarm/PIR")
    suspend fun getPirAlarm(
        @Header("EZO-DeviceSerial") deviceSerial: String,
        @Query("devIndex") channelNO: String?
    ): String

    /**
     * The id is placed into the path, for example id 3 gives ISAPI/Event/channels/3/capabilities.
     * No devIndex query is sent.
     */
    @GET("ISAPI/Event/channels/{id}/capabilities")
    suspend fun getEventChannelCapabilities(
        @Header("EZO-DeviceSerial") deviceSerial: String,
        @Path("id") id: Int
    ): String

    /*
    设置移动侦测
     */
    @PUT("ISAPI/System/Video/inputs/channels/{id}/motionDetection")
    suspend fun setMotionDetection(
        @Header("EZO-DeviceSerial") deviceSerial: String,
        @Path("id") id: Int,
        @Body body: String,
        @Query("devIndex") devIndex: String?
    ): String

    /**
     * Builds exactly the same request as setMotionDetection (same path, header, body and query);
     * only the method name differs.
     */
    @PUT("ISAPI/System/Video/inputs/channels/{id}/motionDetection")
    suspend fun setMotionDetectionV2(
        @Header("EZO-DeviceSerial") deviceSerial: String,
        @Path("id") id: Int,
        @Body body: String,
        @Query("devIndex") devIndex: String?
    ): String

    /*
    获取移动侦测能力
     */
    @GET("ISAPI/System/Video/inputs/channels/{id}/motionDetection/capabilities")
    suspend fun getMotionDetectionCapabilities(
        @Header("EZO-DeviceSerial") deviceSerial: String,
        @Path("id") id: Int,
        @Query("devIndex") devIndex: String?
    ): String

    /*
    获取移动侦测配置
     */
    @GET("ISAPI/System/Video/inputs/channels/{id}/motionDetection")
    suspend fun getMotionDetection(
        @Header("EZO-DeviceSerial") deviceSerial: String,
        @Path("id") id: Int,
        @Query("devIndex") devIndex: String?
    ): String

    /**
     * Builds the same request as getMotionDetection under a different name.
     */
    @GET("ISAPI/System/Video/inputs/channels/{id}/motionDetection")
    suspend fun fetchMotionDetection(
        @Header("EZO-DeviceSerial") deviceSerial: String,
        @Path("id") id: Int,
        @Query("devIndex") devIndex: String?
    ): String

    /*
    获取区域入侵配置
     */
    @GET("ISAPI/Smart/FieldDetection/{id}")
    suspend fun getFieldDetection(
        @Header("EZO-DeviceSerial") deviceSerial: String,
        @Path("id") id: Int,
        @Query("devIndex") devIndex: String?
    ): String

    /*
    设置区域入侵检测
     */
    @PUT("ISAPI/Smart/FieldDetection/{id}")
    suspend fun setFieldDetection(
        @Header("EZO-DeviceSerial") deviceSerial: String,
        @Path("id") id: Int,
        @Body body: String,
        @Query("devIndex") devIndex: String?
    ): String

    /*
     * 获取区域入侵检测的能力集
     */
    @GET("ISAPI/Smart/FieldDetection/{id}/capabilities")
    suspend fun getFieldDetectionCapabilities(
        @Header("EZO-DeviceSerial") deviceSerial: String,
        @Path("id") id: Int
    ): String

    /*
     * 获取设备4G拨号信息
     */
    @GET("ISAPI/System/Network/WirelessDial/Interfaces/1/dialstatus")
    suspend fun getDialStatus(@Header("EZO-DeviceSerial") deviceSerial: String): String

    /**
     * The id path part picks the interface, for example id 2 gives
     * ISAPI/System/Network/interfaces/2/wireless/accessPointList.
     */
    @GET("ISAPI/System/Network/interfaces/{id}/wireless/accessPointList")
    suspend fun getWirelessAccessPointList(
        @Header("EZO-DeviceSerial") deviceSerial: String,
        @Path("id") id: Int
    ): String

    /**
     * Device-wide request: no channel id and no devIndex are passed, only the serial header.
     */
    @GET("ISAPI/ContentMgmt/InputProxy/channels/capabilities")
    suspend fun getInputProxyCapabilities(@Header("EZO-DeviceSerial") deviceSerial: String): String

    /**
     * Device-wide status read of the InputProxy channels, addressed only by the serial header.
     */
    @GET("ISAPI/ContentMgmt/InputProxy/channels/status")
    suspend fun getInputProxyStatus(@Header("EZO-DeviceSerial") deviceSerial: String): String

    /**
     * Device-wide list of InputProxy channels, returned as raw text for the caller to parse.
     */
    @GET("ISAPI/ContentMgmt/InputProxy/channels")
    suspend fun getInputProxyChannels(@Header("EZO-DeviceSerial") deviceSerial: String): String

    /**
     * The two path parts are joined with a hyphen, for example id "a" and no 2 give
     * ISAPI/Event/triggers/a-2/notifications. A null channelNO omits devIndex.
     */
    @PUT("ISAPI/Event/triggers/{id}-{no}/notifications")
    suspend fun setEventNotifications(
        @Header("EZO-DeviceSerial") deviceSerial: String,
        @Path("id") id: String,
        @Path("no") no: Int,
        @Body body: String,
        @Query("devIndex") channelNO: String?
    ): String

    /**
     * GET counterpart of setEventNotifications, built from the same id-no path pattern.
     */
    @GET("ISAPI/Event/triggers/{id}-{no}/notifications")
    suspend fun getEventNotifications(
        @Header("EZO-DeviceSerial") deviceSerial: String,
        @Path("id") id: String,
        @Path("no") no: Int,
        @Query("devIndex") channelNO: String?
    ): String
}
