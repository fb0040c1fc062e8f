/*
 * Wraps NewProjectApi for callers. It builds the small request bodies the location queries need
 * and applies handle() plus main-thread delivery to every call.
 */
package hik.pm.service.sentinelsinstaller.request.mineproject.new_

import hik.pm.service.sentinelsinstaller.data.user.newuser.LocationList
import hik.pm.service.sentinelsinstaller.request.handle
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import okhttp3.MultipartBody

object NewProjectRequest {
    fun getLocationList(): Observable<ArrayList<LocationList>> {
        // The body always carries an id key. This overload sends it empty, and
        // getLocationListByCity sends the caller's code, so both hit the same endpoint.
        val hashMap = HashMap<String, Any>()
        hashMap["id"] = ""
        return NewProjectApi.getApi().getLocationList(hashMap).handle().observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * params is passed straight through as the body. Callers choose every field, and nothing is
     * added or checked here.
     */
    fun updateEnterprise(params: HashMap<String, Any>): Observable<Boolean> {
        return NewProjectApi.getApi().updateEnterprise(params).handle().observeOn(AndroidSchedulers.mainThread())
    }

    //按城市地区id查询位置列表
    fun getLocationListByCity(cityCode: String): Observable<ArrayList<LocationList>> {
        val hashMap = HashMap<String, Any>()
        // cityCode is sent unchanged as the id value. Passing a code of "3301" therefore produces
        // a body whose only entry is id=3301.
        hashMap["id"] = cityCode
        return NewProjectApi.getApi().getLocationList(hashMap).handle().observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The parts are forwarded as built by the caller. The reply is a list of strings returned by
     * the upload endpoint.
     */
    fun uploadFiles(images: List<MultipartBody.Part>): Observable<List<String>> {
        return NewProjectApi.getApi().uploadFiles(images).handle().observeOn(AndroidSchedulers.mainThread())
    }

}
