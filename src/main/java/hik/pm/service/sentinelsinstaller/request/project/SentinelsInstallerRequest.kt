/*
 * Gives UI code one method per project endpoint. Each method takes the shared, lazily built
 * ISentinelsInstallerApi instance, applies handle() to the raw Observable, and then moves
 * emissions and errors to the Android main thread. The class keeps no state, so any number of
 * instances behave identically and share the one service. Building the parameter maps or the
 * RequestBody is left to callers, and nothing here validates them.
 */
package hik.pm.service.sentinelsinstaller.request.project

import hik.pm.service.sentinelsinstaller.data.device.DeviceDeliver
import hik.pm.service.sentinelsinstaller.data.device.DeviceTrust
import hik.pm.service.sentinelsinstaller.data.project.ProjectData
import hik.pm.service.sentinelsinstaller.data.project.ProjectInfo
import hik.pm.service.sentinelsinstaller.data.project.ProjectType
import hik.pm.service.sentinelsinstaller.data.project.ShareData
import hik.pm.service.sentinelsinstaller.request.handle
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import okhttp3.RequestBody

/**
 * This is a class rather than an object like MineProjectRequest. Because it has no fields, every
 * instance behaves the same.
 */
class SentinelsInstallerRequest {

    /**
     * Nothing is sent until the Observable is subscribed. Each new subscription issues a fresh
     * POST, because Retrofit's Observables are cold.
     */
    fun getRandomState(): Observable<Boolean> {
        return ISentinelsInstallerApi.getApi().getRandomState().handle().observeOn(AndroidSchedulers.mainThread())
    }

    fun getDemoVideo(): Observable<String> {
        return ISentinelsInstallerApi.getApi().getDemoVideo().handle().observeOn(AndroidSchedulers.mainThread())
    }

    fun getProjectList(): Observable<List<ProjectInfo>> {
        return ISentinelsInstallerApi.getApi().getProjectList().handle().observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The params map becomes the body unchanged. Which keys identify the project is up to the
     * caller.
     */
    fun getProjectInfo(params: Map<String, String>): Observable<ProjectInfo> {
        return ISentinelsInstallerApi.getApi().getProjectInfo(params).handle().observeOn(AndroidSchedulers.mainThread())
    }

    fun getProjectTypes(): Observable<List<ProjectType>> {
        return ISentinelsInstallerApi.getApi().getProjectTypes().handle().observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * This routes to the only endpoint declared with an explicit JSON Content-Type header. The
     * reply is mapped to ProjectData rather than a Boolean.
     */
    fun updateProjectInfo(params: Map<String, String>): Observable<ProjectData> {
        return ISentinelsInstallerApi.getApi().updateProjectInfo(params).handle().observeOn(AndroidSchedulers.mainThread())
    }

    fun updateDeviceInfo(params: Map<String, String>): Observable<Boolean> {
        return ISentinelsInstallerApi.getApi().updateDeviceInfo(params).handle().observeOn(AndroidSchedulers.mainThread())
    }

    fun deleteProjectInfo(params: Map<String, String>): Observable<Boolean> {
        return ISentinelsInstallerApi.getApi().deleteProjectInfo(params).handle().observeOn(AndroidSchedulers.mainThread())
    }

    fun bindUser(params: Map<String, String>): Observable<Boolean> {
        return ISentinelsInstallerApi.getApi().bindUser(params).handle().observeOn(AndroidSchedulers.mainThread())
    }

    fun applyBindUser(params: Map<String, String>): Observable<ShareData> {
        return ISentinelsInstallerApi.getApi().applyBindUser(params).handle().observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * params is a HashMap<String, Any> to match deleteDevices in the API, so it can carry values
     * other than strings.
     */
    fun deleteDevices(params: HashMap<String, Any>): Observable<Boolean> {
        return ISentinelsInstallerApi.getApi().deleteDevices(params).handle().observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The caller builds body, including its media type. This method performs no serialization of
     * its own.
     */
    fun deliverDevices(body: RequestBody): Observable<List<DeviceDeliver>> {
        return ISentinelsInstallerApi.getApi().deliverDevices(body).handle().observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * As with the other methods, the caller supplies the map and any failure from the call arrives
     * through handle() on the main thread.
     */
    fun requestTrust(params: Map<String, String>): Observable<DeviceTrust> {
        return ISentinelsInstallerApi.getApi().requestTrust(params).handle().observeOn(AndroidSchedulers.mainThread())
    }
}
