/*
 * Declares the Retrofit endpoints for one gas detector's ISAPI status, alarm control, capabilities
 * and reboot. Each call is routed to its device by the EZO-DeviceSerial header and returns the raw
 * body as a String in an Observable.
 */
package hik.pm.service.corerequest.gasdetector

import io.reactivex.Observable
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * Since every body stays a String, the same interface can be built with either a JSON or an XML
 * converter helper, and GasDetectorRequest builds both.
 */
interface GasDetectorApi {

    /**
     *获取燃气探测器状态信息
     */
    @GET("ISAPI/FireControl/Status/detectorStatus/{id}")
    fun getDetectorStatus(@Header("EZO-DeviceSerial") serialNo: String, @Path("id") id: Int): Observable<Response<String>>

    /**
     *操作可燃气体探测器
     */
    @PUT("ISAPI/FireControl/Control/detectorAlarm/{id}")
    fun controlDetector(@Header("EZO-DeviceSerial") serialNo: String, @Path("id") id: Int, @Body cmd: String): Observable<Response<String>>

    /**
     *设备重启
     */
    @PUT("ISAPI/System/reboot")
    fun reboot(@Header("EZO-DeviceSerial") serialNo: String): Observable<Response<String>>

    /**
     * 获取燃气探测器支持的能力集
     */
    @GET("ISAPI/FireControl/Control/detectorAlarm/capabilities")
    fun getCapabilities(@Header("EZO-DeviceSerial") serialNo: String): Observable<Response<String>>

}
