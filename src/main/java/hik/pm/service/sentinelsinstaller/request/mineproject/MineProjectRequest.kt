/*
 * Exposes the mine-project endpoints as a singleton with no state. Each method gets the service
 * from IMineProjectApi.getApi(), applies the shared handle() operator, and then switches delivery
 * to the Android main thread. Because observeOn comes last, subscribers receive results and errors
 * on the main thread and can update views directly. Parameters are forwarded untouched.
 */
package hik.pm.service.sentinelsinstaller.request.mineproject

import hik.pm.service.sentinelsinstaller.data.user.ProjectInformation
import hik.pm.service.sentinelsinstaller.data.user.ProjectMineInfo
import hik.pm.service.sentinelsinstaller.request.handle
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import okhttp3.MultipartBody

object MineProjectRequest {

    fun getProjectInformation(): Observable<ProjectInformation> {
        return IMineProjectApi.getApi().getProjectInformation().handle().observeOn(AndroidSchedulers.mainThread())
    }

    fun getProjectMineInfo(): Observable<ProjectMineInfo> {
        return IMineProjectApi.getApi().getProjectMineInfo().handle().observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Nothing here checks params. Missing or extra keys go to the server as given, and any
     * rejection arrives through the returned Observable.
     */
    fun updateUserInfo(params: Map<String, String>): Observable<Any> {
        return IMineProjectApi.getApi().updateUserInfo(params).handle().observeOn(AndroidSchedulers.mainThread())
    }

    fun logout(): Observable<Any> {
        return IMineProjectApi.getApi().logout().handle().observeOn(AndroidSchedulers.mainThread())
    }

    fun logoff(): Observable<Any> {
        return IMineProjectApi.getApi().logoff().handle().observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The caller builds the parts, including their names and media types. This method only
     * forwards the list.
     */
    fun uploadPictures(images: List<MultipartBody.Part>): Observable<String> {
        return IMineProjectApi.getApi().uploadPictures(images).handle().observeOn(AndroidSchedulers.mainThread())
    }

}
