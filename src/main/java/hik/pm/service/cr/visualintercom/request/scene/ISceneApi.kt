/*
 * Declares the Retrofit endpoints for a device's smart-home scenes. Every call sends the device
 * serial in the EZO-DeviceSerial header and returns the raw response body as a string, which the
 * caller parses.
 */
package hik.pm.service.cr.visualintercom.request.scene

import io.reactivex.Observable
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface ISceneApi {
    @GET("ISAPI/VideoIntercom/SmartHome/scenes")
    fun getSceneList(@Header("EZO-DeviceSerial") serialNo: String): Observable<Response<String>>

    @DELETE("ISAPI/VideoIntercom/SmartHome/scenes/{sceneId}")
    fun deleteScene(
        @Header("EZO-DeviceSerial") serialNo: String,
        @Path("sceneId") id: Int
    ): Observable<Response<String>>

    /**
     * The id fills the {id} path segment, and the caller builds the body string in full.
     */
    @PUT("ISAPI/VideoIntercom/SmartHome/scenes/{id}")
    fun modifyScene(
        @Header("EZO-DeviceSerial") serialNo: String,
        @Path("id") id: Int,
        @Body postData: String
    ): Observable<Response<String>>

    @POST("ISAPI/VideoIntercom/SmartHome/scenes")
    fun addScene(
        @Header("EZO-DeviceSerial") serialNo: String,
        @Body postData: String
    ): Observable<Response<String>>

    /**
     * Switching the active scene uses a separate nowMode path outside the scenes collection, so
     * the scene id travels in the body rather than in the URL.
     */
    @PUT("ISAPI/VideoIntercom/scene/nowMode")
    fun changeScene(
        @Header("EZO-DeviceSerial") serialNo: String,
        @Body postData: String
    ): Observable<Response<String>>

}
