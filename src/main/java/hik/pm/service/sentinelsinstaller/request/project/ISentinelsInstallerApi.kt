/*
 * Declares the Retrofit endpoints for projects and their devices: listing, reading, updating and
 * deleting projects, binding users, trust requests and device delivery. Unlike the other service
 * interfaces in this package tree, the companion builds the service only once. It does so lazily
 * on the first getApi() call and hands that same instance to every later caller. Kotlin's default
 * lazy initialization is synchronized, so concurrent first calls still create only one service.
 */
package hik.pm.service.sentinelsinstaller.request.project

import hik.pm.service.isapi.api.RetrofitFactory
import hik.pm.service.isapi.api.RetrofitType
import hik.pm.service.sentinelsinstaller.data.device.DeviceDeliver
import hik.pm.service.sentinelsinstaller.data.device.DeviceTrust
import hik.pm.service.sentinelsinstaller.data.project.ProjectData
import hik.pm.service.sentinelsinstaller.data.project.ProjectInfo
import hik.pm.service.sentinelsinstaller.data.project.ProjectType
import hik.pm.service.sentinelsinstaller.data.project.ShareData
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface ISentinelsInstallerApi {

    @POST("b/project/v2/random/state")
    fun getRandomState(): Observable<Boolean>

    /**
     * The body type is HashMap<String, Any> rather than Map<String, String>, so values other than
     * strings can be sent.
     */
    @POST("b/project/v1/device/deleteBatch")
    fun deleteDevices(@Body params: HashMap<String, Any>): Observable<Boolean>

    /**
     * This is the only endpoint in this interface that fixes its Content-Type header. The map body
     * is still serialized by the configured converter.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("b/project/v2/info/update")
    fun updateProjectInfo(@Body params: Map<String, String>): Observable<ProjectData>

    /**
     * This takes a prebuilt RequestBody, so the caller controls the exact bytes and media type and
     * no converter serializes an object.
     */
    @POST("b/project/v1/device/deliver")
    fun deliverDevices(@Body body: RequestBody): Observable<List<DeviceDeliver>>

    @POST("b/project/v1/list/select")
    fun getProjectList(): Observable<List<ProjectInfo>>

    @POST("b/project/v1/installer/bindUser")
    fun bindUser(@Body params: Map<String, String>): Observable<Boolean>

    @POST("b/project/v1/video/demo")
    fun getDemoVideo(): Observable<String>

    @POST("b/project/v1/info/select")
    fun getProjectInfo(@Body params: Map<String, String>): Observable<ProjectInfo>

    @POST("b/project/v1/industry/type/select")
    fun getProjectTypes(): Observable<List<ProjectType>>

    @POST("b/project/v1/deviceInfo/update")
    fun updateDeviceInfo(@Body params: Map<String, String>): Observable<Boolean>

    @POST("b/project/v1/applyBindUser")
    fun applyBindUser(@Body params: Map<String, String>): Observable<ShareData>

    @POST("b/project/v1/request/trust")
    fun requestTrust(@Body params: Map<String, String>): Observable<DeviceTrust>

    @POST("b/project/v1/info/delete")
    fun deleteProjectInfo(@Body params: Map<String, String>): Observable<Boolean>

    companion object {

        // This is the public entry point, and every SentinelsInstallerRequest method goes through
        // it.
        fun getApi(): ISentinelsInstallerApi {
            return lookupApi()
        }

        // This reads the lazy holder below, so the service is created on the first getApi() call
        // and reused afterwards.
        private fun lookupApi(): ISentinelsInstallerApi {
            return api.value
        }

        // The holder is initialized by the first read of value. If the factory throws, the holder
        // stays uninitialized and the next read tries again.
        private val api: Lazy<ISentinelsInstallerApi> = lazy {
            RetrofitFactory.createHelper(RetrofitType.CloudManger).createService(ISentinelsInstallerApi::class.java)
        }
    }

}
