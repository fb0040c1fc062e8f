/*
 * Declares Retrofit POST endpoints for the frontback passthrough: device status, defence status
 * and plans, light and sound switches, picture capture and encryption. Each endpoint takes its
 * request fields as a HashMap sent as the body. Some return RxJava Observables and others are
 * suspend functions with nullable results. Status and capture are offered both ways on the same
 * path.
 */
package hik.pm.service.corerequest.frontback

import hik.pm.service.coredata.frontback.entity.DeviceStatus
import hik.pm.service.coredata.frontback.entity.TimingPlanInfo
import hik.pm.service.coredata.frontback.ezviz.SwitchStatus

import io.reactivex.Observable

import java.util.HashMap

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 前后端透传协议
 */
interface EzvizApi {

    /**
     * This is the Rx form. getDeviceStatusSuspend posts to the same path, so callers choose by
     * threading model.
     */
    @POST("device/v1/status/get")
    fun getDeviceStatus(@Body body:HashMap<String, Any>): Observable<DeviceStatus>

    @POST("device/v1/status/get")
    suspend fun getDeviceStatusSuspend(@Body body:HashMap<String, Any>): DeviceStatus?

    @POST("device/v1/defence/setStatus")
    suspend fun setDefenceStatus(@Body body:HashMap<String, Any>): String?

    @POST("device/v1/defence/plan/set")
    suspend fun setDefencePlan(@Body body:HashMap<String, Any>): String?

    @POST("device/v1/defence/plan/get")
    suspend fun getDefencePlan(@Body body:HashMap<String, Any>): List<TimingPlanInfo>?

    @POST("device/v1/light/switch/status")
    fun getLightSwitchStatus(@Body body:HashMap<String, Any>): Observable<SwitchStatus>

    @POST("device/v1/sound/switch/status/get")
    fun getSoundSwitchStatus(@Body body:HashMap<String, Any>): Observable<SwitchStatus>

    /**
     * Returning Observable<Any> means callers see only completion or failure, with no typed
     * payload.
     */
    @POST("device/v1/light/switch/set")
    fun setLightSwitch(@Body body:HashMap<String, Any>): Observable<Any>

    @POST("device/v1/sound/switch/status/set")
    fun setSoundSwitch(@Body body:HashMap<String, Any>): Observable<Any>

    /**
     * The capture result is delivered as a String. capturePictureSuspend posts to the same path.
     */
    @POST("device/v1/monitor/capture")
    fun capturePicture(@Body body:HashMap<String, Any>): Observable<String>

    @POST("device/v1/monitor/capture")
    suspend fun capturePictureSuspend(@Body body:HashMap<String, Any>): String?

    @POST("device/v1/encrypt/off")
    fun disableEncryption(@Body body:HashMap<String, Any>): Observable<Any>

    @POST("device/v1/encrypt/on")
    fun enableEncryption(@Body body:HashMap<String, Any>): Observable<Any>
}
