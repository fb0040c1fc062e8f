/*
 * Retrofit declarations for reading switch and access point state over ISAPI, all addressed by the
 * EZO-DeviceSerial header. Most return Observable<Response<String>> for RxJava callers. The last
 * three are suspend functions that return the body String directly for coroutine callers. The
 * workState and basicInfo endpoints are exposed in both styles.
 */
package hik.pm.service.corerequest.switches

import io.reactivex.Observable

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

interface ISwitchDeviceStateApi {

    @GET("ISAPI/Transfers/Switches/workState")
    fun getWorkState(@Header("EZO-DeviceSerial")serial: String): Observable<Response<String>>

    @GET("ISAPI/Transfers/Switches/basicInfo")
    fun getSwitchBasicInfo(@Header("EZO-DeviceSerial")serial: String): Observable<Response<String>>

    @GET("ISAPI/System/Network/interfaces")
    fun getNetworkInterfaces(@Header("EZO-DeviceSerial")serial: String): Observable<Response<String>>

    /**
     * The id path segment selects a network interface; for example, id 1 requests
     * ISAPI/System/Network/interfaces/1/wireless/transmissionList.
     */
    @GET("ISAPI/System/Network/interfaces/{id}/wireless/transmissionList")
    fun getTransmissionList(@Header("EZO-DeviceSerial")serial: String,
                            @Path("id")id: Int): Observable<Response<String>>

    /**
     * Sent as POST with a String body supplied by the caller.
     */
    @POST("ISAPI/Transfers/AP/basicInfo")
    fun postApBasicInfo(@Header("EZO-DeviceSerial")serial: String,
                        @Body body: String): Observable<Response<String>>

    @POST("ISAPI/Transfers/AC/AP/terminalInfo")
    fun postApTerminalInfo(@Header("EZO-DeviceSerial")serial: String,
                           @Body body: String): Observable<Response<String>>

    @GET("ISAPI/System/status")
    fun getStatus(@Header("EZO-DeviceSerial")serial: String): Observable<Response<String>>

    @GET("ISAPI/System/Network/interfaces/{id}/wireless")
    fun getWireless(@Header("EZO-DeviceSerial")serial: String,
                    @Path("id")id: Int): Observable<Response<String>>

    /**
     * A suspend call gives only the body: a reply that is not 2xx throws Retrofit's HttpException
     * instead of being returned.
     */
    @GET("ISAPI/Transfers/Switches/capabilities")
    suspend fun getSwitchCap(@Header("EZO-DeviceSerial")serial: String): String

    @GET("ISAPI/Transfers/Switches/workState")
    suspend fun fetchWorkState(@Header("EZO-DeviceSerial")serial: String): String

    @GET("ISAPI/Transfers/Switches/basicInfo")
    suspend fun fetchSwitchBasicInfo(@Header("EZO-DeviceSerial")serial: String): String
}
