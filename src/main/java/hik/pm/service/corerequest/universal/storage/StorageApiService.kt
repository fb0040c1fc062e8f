/*
 * Declares Retrofit calls for the device's storage list, either as an Rx stream or as a suspending
 * raw string, and for one disk by index.
 */
package hik.pm.service.corerequest.universal.storage

import io.reactivex.Observable
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path

interface StorageApiService {
    @GET("ISAPI/ContentMgmt/storage")
    fun getStorageList(@Header("EZO-DeviceSerial") deviceSerial: String): Observable<Response<String>>

    @GET("ISAPI/ContentMgmt/storage")
    suspend fun getStorageListCoroutine(@Header("EZO-DeviceSerial") deviceSerial: String): String

    /**
     * The index fills the {id} path segment.
     */
    @GET("ISAPI/ContentMgmt/Storage/hdd/{id}")
    fun getStorageByIndex(@Header("EZO-DeviceSerial") deviceSerial: String, @Path("id") index: Int): Observable<Response<String>>

}
