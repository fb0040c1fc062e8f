/*
 * Declares the Retrofit endpoints for the mall SMS, login, password and enterprise registration
 * calls, all sent as POST. Most of them take a string map as the body, filled in by MallRequest.
 * Paths are resolved against the base URL of the RetrofitType.CloudManger helper that getMallApi
 * uses.
 */
package hik.pm.service.sentinelsinstaller.request.mall

import hik.pm.service.isapi.api.RetrofitFactory
import hik.pm.service.isapi.api.RetrofitType
import hik.pm.service.sentinelsinstaller.data.user.CodeData
import hik.pm.service.sentinelsinstaller.data.user.ProjectApplyData
import hik.pm.service.sentinelsinstaller.data.user.UserDean
import io.reactivex.Maybe
import io.reactivex.Observable
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap

interface IMallApi {

    /**
     * The body map holds only the mobile key, set by MallRequest.sendSmsCode.
     */
    @POST("v1/sendMessage")
    fun sendMessage(@Body map: Map<String, String>): Observable<CodeData>

    @POST("v1/codeLogin")
    fun loginByCode(@Body map: Map<String, String>): Observable<UserDean>

    @POST("v1/registerLogin")
    fun loginByRegister(@Body map: Map<String, String>): Observable<UserDean>

    @POST("v1/pwdLogin")
    fun loginByPassword(@Body map: Map<String, String>): Observable<UserDean>

    @POST("v1/pwdForgetLogin")
    fun loginByForgotPassword(@Body map: Map<String, String>): Observable<UserDean>

    /**
     * This is the only endpoint that returns Maybe, so MallRequest wraps it with handleError
     * instead of handle.
     */
    @POST("b/v1/pwdUpdate")
    fun updatePassword(@Body map: Map<String, String>): Maybe<Any>

    @POST("v1/smsValidate")
    fun validateSms(@Body map: Map<String, String>): Observable<Any>

    /**
     * Each PartMap entry is sent as a part named by its key, and each images part is sent as
     * given.
     */
    @Multipart
    @POST("b/v1/b2bRegister")
    fun registerB2b(@PartMap body: HashMap<String, RequestBody>,
                    @Part images: List<MultipartBody.Part>): Observable<ProjectApplyData>

    /**
     * Takes no body or parameters.
     */
    @POST("b/companyAudit/v1/get/last")
    fun getLastCompanyAudit(): Observable<ProjectApplyData>

    companion object {

        // Goes through RetrofitFactory on every call, and MallRequest calls it once per request.
        fun getMallApi(): IMallApi = RetrofitFactory.createHelper(RetrofitType.CloudManger)
                .createService(IMallApi::class.java)
    }
}
