/*
 * Retrofit declarations for the AC radio-parameter endpoints. Each is routed to a device by the
 * EZO-DeviceSerial header and returns the raw body as a String inside a Response.
 */
package hik.pm.service.corerequest.switches

import io.reactivex.Observable

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PUT

interface IACDeviceApi {
    @GET("ISAPI/System/Network/interfaces/acRfParaCfg/capabilities")
    fun getAcRfParaCap(@Header("EZO-DeviceSerial") deviceSerial: String): Observable<Response<String>>

    @PUT("ISAPI/System/Network/interfaces/acRfParaCfg")
    fun setAcRfParaCfg(@Header("EZO-DeviceSerial") deviceSerial: String,
                       @Body acRfInfo: String): Observable<Response<String>>

    @GET("ISAPI/System/Network/interfaces/rfParaCfg/capabilities")
    fun getRfParaCap(@Header("EZO-DeviceSerial") deviceSerial: String): Observable<Response<String>>

    @PUT("ISAPI/System/Network/interfaces/rfParaCfg")
    fun setRfParaCfg(@Header("EZO-DeviceSerial") deviceSerial: String,
                     @Body rfParaCfg: String): Observable<Response<String>>
}
