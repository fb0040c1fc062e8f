/*
 * Declares the cloud token endpoints as suspend Retrofit calls and keeps one shared service, so
 * every caller of getApi gets the same object.
 */
package hik.pm.service.sentinelsinstaller.request.token

import hik.pm.service.isapi.api.RetrofitFactory
import hik.pm.service.isapi.api.RetrofitType
import hik.pm.service.sentinelsinstaller.data.param.ProjectIdParam
import hik.pm.service.sentinelsinstaller.data.token.BAccountInfo
import retrofit2.http.Body
import retrofit2.http.POST

internal interface ITokenApi {
    @POST("b/installer/v1/trust/accesstoken")
    suspend fun getTrustToken(@Body param: ProjectIdParam): String

    @POST("b/installer/v1/ezviz/token")
    suspend fun getEzvizToken(): BAccountInfo

    companion object {
        /**
         * Built once, when the companion is first used; the paths above are resolved against the
         * base URL of the CloudManger helper.
         */
        private val api = RetrofitFactory.createHelper(RetrofitType.CloudManger)
            .createService(ITokenApi::class.java)

        fun getApi(): ITokenApi = api
    }
}
