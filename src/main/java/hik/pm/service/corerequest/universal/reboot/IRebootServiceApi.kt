/*
 * Declares a Retrofit PUT to the reboot endpoint, with the device serial sent in a header.
 */
package hik.pm.service.corerequest.universal.reboot

import io.reactivex.Observable
import retrofit2.Response
import retrofit2.http.Header
import retrofit2.http.PUT

interface IRebootServiceApi {
    @PUT("ISAPI/System/reboot")
    fun reboot(@Header("EZO-DeviceSerial") serialNo: String): Observable<Response<String>>
}
