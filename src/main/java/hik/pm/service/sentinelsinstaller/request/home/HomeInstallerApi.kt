/*
 * Declares RxJava endpoints for installer home data and for adding or updating a list of ICCID
 * strings. The service is built on the first read of api2, which only exposes the private lazy
 * api.
 */
package hik.pm.service.sentinelsinstaller.request.home

import hik.pm.service.isapi.api.RetrofitFactory
import hik.pm.service.isapi.api.RetrofitType
import hik.pm.service.sentinelsinstaller.data.home.HomeData
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

interface HomeInstallerApi {

    @POST("b/v1/home")
    fun getHomeData(): Observable<HomeData>

    @POST("b/project/v1/device/iccid/addOrUpdate")
    fun addOrUpdateIccids(@Body param: List<String>): Observable<Any>

    companion object {
        private val api by lazy {
            RetrofitFactory.createHelper(RetrofitType.CloudManger)
                .createService(HomeInstallerApi::class.java)
        }
        val api2 get() = api
    }
}
