/*
 * Passes each HomeInstallerApi Observable through the shared handle extension, then moves
 * downstream emissions to the Android main thread so subscribers can touch UI.
 */
package hik.pm.service.sentinelsinstaller.request.home

import hik.pm.service.sentinelsinstaller.data.home.HomeData
import hik.pm.service.sentinelsinstaller.request.handle
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

class HomeInstallerRequest {

    fun getHomeData(): Observable<HomeData> {
        return HomeInstallerApi.api2.getHomeData().handle()
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun addOrUpdateIccids(param: List<String>): Observable<Any> {
        return HomeInstallerApi.api2.addOrUpdateIccids(param).handle()
            .observeOn(AndroidSchedulers.mainThread())
    }
}
