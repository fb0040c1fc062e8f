/*
 * Acts as an RxJava error handler that logs the failure and replaces it with an Observable failing
 * with a RequestException.
 */
package hik.pm.service.cr.visualintercom.base

import hik.pm.frame.gaia.extensions.error.GaiaError
import hik.pm.frame.gaia.log.GaiaLog
import hik.pm.service.corerequest.base.RequestException
import hik.pm.service.cr.visualintercom.error.SubStatusCode
import hik.pm.service.cr.visualintercom.error.VisualIntercomError
import hik.pm.service.isapi.error.HttpError
import hik.pm.service.isapi.error.ISAPIException

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

class ObservableErrorMapper<T> : Function<Throwable, ObservableSource<T>> {
    companion object {
        @JvmStatic
        val instance = ObservableErrorMapper<Any>()
    }

    override fun apply(throwable: Throwable): Observable<T> {
        GaiaLog.warnWithThrowable("VisualIntercomIsapiBaseRequest", "getObservable", throwable)
        // The current global error is the default and is kept for an ISAPIException that is not
        // custom.
        var errorPair = GaiaError.currentError
        if (throwable is ISAPIException) {
            if (throwable.isCustom) {
                // Unknown sub-status text falls back to code 21.
                val code = SubStatusCode.codeOf(throwable.subStatusCode)
                errorPair = VisualIntercomError.getInstance().getErrorPair(code)
            }
        } else {
            // Every throwable other than an ISAPIException gets this same HTTP error pair.
            errorPair = HttpError.getInstance().getErrorPair(2)
        }
        return Observable.error(RequestException(errorPair))
    }
}
