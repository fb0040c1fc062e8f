package hik.pm.service.cr.visualintercom.base

import hik.pm.service.cd.base.EntityDevice
import hik.pm.service.corerequest.base.SCRISAPIRequest
import hik.pm.service.isapi.api.ObservableHelper
import io.reactivex.Observable
import retrofit2.Response

/**
 * Base of the visual intercom ISAPI requests: parses a reply into T, a failure arriving as a
 * RequestException through [ObservableErrorMapper].
 */
open class VisualIntercomIsapiBaseRequest constructor(entityDevice: EntityDevice) : SCRISAPIRequest(entityDevice) {

    protected inline fun <reified T> getObservable(
        observable: Observable<Response<String>>,
        function: (Observable<Response<String>>, Class<T>) -> Observable<T>
    ): Observable<T> = withIntercomErrors(function(observable, T::class.java))

    /** A JSON reply parsed into T. */
    protected inline fun <reified T> Observable<Response<String>>.getObservable(): Observable<T> =
        getObservable(this) { observable, type -> ObservableHelper.parseJson(observable, type) }

    @PublishedApi
    internal fun <T> withIntercomErrors(observable: Observable<T>): Observable<T> =
        observable.onErrorResumeNext(ObservableErrorMapper<T>())
}
