/*
 * Chaining step that ignores the incoming Boolean and switches to startWaitSearch for its
 * MonitorDeviceInfo. Used this way, the search wait begins only after the preceding step emits.
 */
package hik.pm.service.corebusiness.smartlock.business.camera

import hik.pm.service.coredata.smartlock.entity.MonitorDeviceInfo
import io.reactivex.Observable
import io.reactivex.functions.Function

internal class SearchAndLinkFunction(
    private val business: LinkedCameraBusiness,
    private val info: MonitorDeviceInfo
) : Function<Boolean, Observable<Boolean>> {

    @Throws(Exception::class)
    override fun apply(it: Boolean): Observable<Boolean> {
        return business.startWaitSearch(info)
    }

}
