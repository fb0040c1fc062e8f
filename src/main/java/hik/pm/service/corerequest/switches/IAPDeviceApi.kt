/*
 * Retrofit GET declarations for an access point's radio configuration and its BSS client
 * information. Both are addressed through the EZO-DeviceSerial header and return the raw String
 * response.
 */
package hik.pm.service.corerequest.switches

import io.reactivex.Observable

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header

interface IAPDeviceApi {

    @GET("ISAPI/System/Network/interfaces/rfParaCfg")
    fun getRfParaCfg(@Header("EZO-DeviceSerial") deviceSerial: String): Observable<Response<String>>

    @GET("ISAPI/Transfers/AP/bssClientInfo")
    fun getBssClientInfo(@Header("EZO-DeviceSerial") deviceSerial: String): Observable<Response<String>>

}
