/*
 * Declares Retrofit endpoints on the CloudLink target, while the other service interfaces here use
 * CloudManger. The endpoints update an enterprise, fetch location lists, and upload files as
 * multipart parts. The companion builds the service through RetrofitFactory.
 */
package hik.pm.service.sentinelsinstaller.request.mineproject.new_

import hik.pm.service.isapi.api.RetrofitFactory
import hik.pm.service.isapi.api.RetrofitType
import hik.pm.service.sentinelsinstaller.data.user.newuser.LocationList
import io.reactivex.Observable
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface NewProjectApi {

    @POST("b/enterprise/updateEnterprise")
    fun updateEnterprise(@Body param: HashMap<String, Any>): Observable<Boolean>

    /**
     * This one endpoint serves every location query. NewProjectRequest chooses the result only by
     * the id value it puts in the body.
     */
    @POST("v1/getLocationListV2")
    fun getLocationList(@Body param: HashMap<String, Any>): Observable<ArrayList<LocationList>>

    @Multipart
    @POST("file/v1/uploadFileAuth")
    fun uploadFiles(@Part param: List<MultipartBody.Part>): Observable<List<String>>

    companion object {

        fun getApi(): NewProjectApi {
            return RetrofitFactory.createHelper(RetrofitType.CloudLink).createService(NewProjectApi::class.java)
        }
    }

}
