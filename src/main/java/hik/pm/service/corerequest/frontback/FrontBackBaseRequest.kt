/*
 * Base class for front-back requests: subclasses parse a string response into a typed value and
 * route every error through FrontBackErrorHandler.
 */
package hik.pm.service.corerequest.frontback

import hik.pm.service.cloud.device.model.CloudDevice
import hik.pm.service.corerequest.base.SCRISAPIRequest
import hik.pm.service.ezviz.device.model.DeviceModel
import io.reactivex.Observable
import retrofit2.Response

/**
 * The CloudDevice must also be a DeviceModel, or the cast throws ClassCastException during
 * construction.
 */
open class FrontBackBaseRequest internal constructor(entityDevice : CloudDevice): SCRISAPIRequest(entityDevice as DeviceModel) {

    /**
     * Parses the reply with the given parser into T; a failure arrives as a RequestException
     * through FrontBackErrorHandler.
     */
    protected inline fun <reified T> getObservable(
        observable: Observable<Response<String>>,
        function: (Observable<Response<String>>, Class<T>) -> Observable<T>
    ): Observable<T> = withFrontBackErrors(function(observable, T::class.java))

    @PublishedApi
    internal fun <T> withFrontBackErrors(observable: Observable<T>): Observable<T> =
        observable.onErrorResumeNext(FrontBackErrorHandler<T, T>())
}
