package hik.pm.service.corerequest.switches

import hik.pm.service.cd.base.EntityDevice
import hik.pm.service.corerequest.base.SCRISAPIRequest
import io.reactivex.Observable
import retrofit2.Response

open class SwitchBaseRequest(entityDevice: EntityDevice): SCRISAPIRequest(entityDevice) {

    /**
     * Parses the reply with the given parser into T; a failure arrives as a RequestException
     * through SwitchErrorHandler.
     */
    protected inline fun <reified T> getObservable(
        observable: Observable<Response<String>>,
        function: (Observable<Response<String>>, Class<T>) -> Observable<T>
    ): Observable<T> = withSwitchErrors(function(observable, T::class.java))

    @PublishedApi
    internal fun <T> withSwitchErrors(observable: Observable<T>): Observable<T> =
        observable.onErrorResumeNext(SwitchErrorHandler.instance)
}
