/*
 * Declares the Retrofit calls for listing a device's zones and updating one zone by id. Both
 * address the device through the EZO-DeviceSerial header and return the raw response body as a
 * String in an Observable.
 */
package hik.pm.service.cr.visualintercom.request.defenceArea

import io.reactivex.Observable
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PUT
import retrofit2.http.Path

interface IDefenceAreaApi {

    @GET("ISAPI/SecurityCP/Configuration/zones")
    fun getZones(@Header("EZO-DeviceSerial") serialNo: String): Observable<Response<String>>

    /**
     * The callers pass the same id for the path and for the "id" inside the JSON body.
     */
    @PUT("ISAPI/SecurityCP/Configuration/zones/{id}")
    fun updateZone(@Header("EZO-DeviceSerial") serialNo: String, @Path("id") id: Int,
                   @Body content: String): Observable<Response<String>>
}
