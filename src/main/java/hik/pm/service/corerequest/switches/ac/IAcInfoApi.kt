/*
 * Retrofit declarations for reading and replacing the BSS parameter configuration. The device is
 * chosen by the EZO-DeviceSerial header, and both calls return the raw string body for the caller
 * to parse.
 */
package hik.pm.service.corerequest.switches.ac

import io.reactivex.Observable
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PUT

interface IAcInfoApi {

    @PUT("ISAPI/System/Network/interfaces/bssParaCfg")
    fun setBssParaCfg(
        @Header("EZO-DeviceSerial") serialNo: String,
        @Body body: String
    ): Observable<Response<String>>

    @GET("ISAPI/System/Network/interfaces/bssParaCfg")
    fun getBssParaCfg(@Header("EZO-DeviceSerial") serialNo: String): Observable<Response<String>>

}
