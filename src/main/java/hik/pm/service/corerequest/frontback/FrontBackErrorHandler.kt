/*
 * Turns any upstream error into an Observable.error holding a RequestException, so a stream that
 * uses it never resumes with values.
 */
package hik.pm.service.corerequest.frontback

import hik.pm.frame.gaia.extensions.error.ErrorPair
import hik.pm.frame.gaia.extensions.error.GaiaError
import hik.pm.frame.gaia.log.GaiaLog
import hik.pm.service.corerequest.base.RequestException
import hik.pm.service.corerequest.frontback.error.FrontBackError
import hik.pm.service.corerequest.frontback.error.SubStatusCode
import hik.pm.service.isapi.error.HttpError
import hik.pm.service.isapi.error.ISAPIException

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

internal class FrontBackErrorHandler<T, R> : Function<Throwable, ObservableSource<T>> {

    companion object {
        /**
         * A shared instance typed to Any; apply keeps no state between calls, so one object can
         * serve many streams.
         */
        val instance = FrontBackErrorHandler<Any, Any>()
    }

    override fun apply(
        throwable: Throwable
    ): Observable<T> {
        GaiaLog.warnWithThrowable("FrontBackBaseRequest", "getObservable", throwable)

        // currentError is the default; custom ISAPIException codes go through SubStatusCode into
        // FrontBackError, a non-custom ISAPIException keeps the default, and any other throwable
        // maps to HttpError key 1.
        var error: ErrorPair = GaiaError.currentError
        if (throwable is ISAPIException) {
            if (throwable.isCustom) {
                val subStatusCode = SubStatusCode.toStatusCode(throwable.subStatusCode)
                error = FrontBackError.instance.getErrorPair(subStatusCode)
            }
        } else {
            error = HttpError.getInstance().getErrorPair(1)
        }

        return Observable.error(RequestException(error))
    }

}
