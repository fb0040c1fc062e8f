/*
 * Declares Retrofit calls to a device's HTTP endpoints, each addressed by the device serial sent
 * in the EZO-DeviceSerial header. Every call returns an RxJava Observable of the raw Response with
 * a String body, so callers check the status and parse the text themselves. Request bodies are
 * likewise passed in as ready-made strings.
 */
package hik.pm.service.cr.visualintercom.request.indoorDevice

import io.reactivex.Observable
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PUT
import retrofit2.http.Path

interface IndoorDeviceApi {

    /**获取可视对讲能力集*/
    @GET("ISAPI/VideoIntercom/capabilities")
    fun getIntercomCapabilities(@Header("EZO-DeviceSerial") deviceSerial: String): Observable<Response<String>>

    /**远程设备控制门(门禁)*/
    @PUT("ISAPI/AccessControl/RemoteControl/door/{id}")
    fun controlRemoteDoor(@Header("EZO-DeviceSerial") deviceSerial: String, @Path("id") id: Int,@Body body:String): Observable<Response<String>>


    /**获取智能锁能力集*/
    @GET("ISAPI/SmartLock/capabilities")
    fun getSmartLockCapabilities(@Header("EZO-DeviceSerial") deviceSerial: String): Observable<Response<String>>

    /**呼叫电梯*/
    @PUT("ISAPI/VideoIntercom/callElevator")
    fun callElevator(@Header("EZO-DeviceSerial") deviceSerial: String,@Body body:String): Observable<Response<String>>

    /**手机布撤防配置*/
    @GET("ISAPI/SecurityCP/AlarmControlByPhone")
    fun getAlarmControlByPhone(@Header("EZO-DeviceSerial") deviceSerial: String): Observable<Response<String>>

    /**手机布撤防配置*/
    @PUT("ISAPI/SecurityCP/AlarmControlByPhone")
    fun setAlarmControlByPhone(@Header("EZO-DeviceSerial") deviceSerial: String,@Body body:String): Observable<Response<String>>


    /**情景模式获取能力集*/
    @GET("ISAPI/VideoIntercom/SmartHome/scenes/capabilities")
    fun getSmartHomeSceneCapabilities(@Header("EZO-DeviceSerial") deviceSerial: String): Observable<Response<String>>

    /**获取WatchPoint*/
    @GET("ISAPI/VideoIntercom/WatchPoint")
    fun getWatchPoint(@Header("EZO-DeviceSerial") deviceSerial: String): Observable<Response<String>>

}
