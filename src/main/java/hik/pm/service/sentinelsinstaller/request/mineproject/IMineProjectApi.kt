/*
 * Declares the Retrofit endpoints for the installer's company and user records: two reads, a
 * user-field update, logout and logoff calls, and a multipart picture upload. Each call returns an
 * Observable that sends nothing until it is subscribed. MineProjectRequest adds the shared
 * handle() operator and delivery on the main thread.
 */
package hik.pm.service.sentinelsinstaller.request.mineproject

import hik.pm.service.isapi.api.RetrofitFactory
import hik.pm.service.isapi.api.RetrofitType
import hik.pm.service.sentinelsinstaller.data.user.ProjectInformation
import hik.pm.service.sentinelsinstaller.data.user.ProjectMineInfo
import io.reactivex.Observable
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface IMineProjectApi {

    @POST("b/company/v2/info/select")
    fun getProjectInformation(): Observable<ProjectInformation>

    @POST("b/installer/v2/userInfo/select")
    fun getProjectMineInfo(): Observable<ProjectMineInfo>

    /**
     * The map is sent as the whole body. Whatever keys the caller supplies reach the server
     * unchanged.
     */
    @POST("b/installer/v1/userInfo/update")
    fun updateUserInfo(@Body params: Map<String, String>): Observable<Any>

    @POST("b/installer/v1/logout")
    fun logout(): Observable<Any>

    @POST("b/v1/logoff")
    fun logoff(): Observable<Any>

    @Multipart
    @POST("b/installer/v1/pic/upload")
    fun uploadPictures(@Part images: List<MultipartBody.Part>): Observable<String>

    companion object {

        fun getApi(): IMineProjectApi {
            return RetrofitFactory.createHelper(RetrofitType.CloudManger).createService(IMineProjectApi::class.java)
        }
    }

}
