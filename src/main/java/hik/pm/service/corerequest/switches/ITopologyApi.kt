/*
 * Declares Retrofit suspend calls for switch topology search and its capabilities; each targets
 * the device named in the EZO-DeviceSerial header and returns the raw reply body as text.
 */
package hik.pm.service.corerequest.switches

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

internal interface ITopologyApi {

    @POST("ISAPI/Transfers/Switches/topology/search")
    suspend fun searchTopology(
            @Header("EZO-DeviceSerial") serialNo: String,
            @Body body: String
    ): String

    @GET("ISAPI/Transfers/Switches/topology/search/capabilities")
    suspend fun getTopologyCapabilities(
            @Header("EZO-DeviceSerial") serialNo: String
    ): String
}
