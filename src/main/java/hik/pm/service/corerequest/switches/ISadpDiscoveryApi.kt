/*
 * Coroutine-based Retrofit calls that set or read a device's discovery mode. The device is chosen
 * by the serial header, and the mode is sent as a plain string body.
 */
package hik.pm.service.corerequest.switches

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PUT

interface ISadpDiscoveryApi {
    @PUT("ISAPI/System/discoveryMode")
    suspend fun setDiscoveryMode(@Header("EZO-DeviceSerial") deviceSerial: String, @Body mode: String): String

    @GET("ISAPI/System/discoveryMode")
    suspend fun getDiscoveryMode(@Header("EZO-DeviceSerial") deviceSerial: String): String
}
