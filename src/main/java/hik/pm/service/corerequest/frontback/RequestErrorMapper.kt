/*
 * Turns any stream failure into an errored Observable that holds a RequestException with an error
 * pair. Because it is a Function from Throwable to ObservableSource, it can be passed to RxJava's
 * onErrorResumeNext.
 */
package hik.pm.service.corerequest.frontback

import hik.pm.frame.gaia.extensions.error.GaiaError
import hik.pm.service.corerequest.base.RequestException
import hik.pm.service.corerequest.frontback.error.FrontBackError
import hik.pm.service.corerequest.frontback.error.SubStatusCode
import hik.pm.service.isapi.error.HttpError
import hik.pm.service.isapi.error.ISAPIException

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

/**
 * Maps any failure to a [RequestException] carrying the matching error pair.
 */
internal class RequestErrorMapper<T, R> : Function<Throwable, ObservableSource<T>> {

    override fun apply(throwable: Throwable): Observable<T> {
        val exception = throwable as? ISAPIException
        val errorPair = if (exception != null) {
            // A custom ISAPI error carries a sub-status code. That code is converted to a status
            // code before FrontBackError looks up the pair. Other ISAPI errors reuse GaiaError's
            // current error.
            if (exception.isCustom) {
                val subStatusCode = exception.subStatusCode
                val statusCode = SubStatusCode.toStatusCode(subStatusCode)
                FrontBackError.instance.getErrorPair(statusCode)
            } else {
                GaiaError.getCurrentError()
            }
        } else {
            // Any throwable that is not an ISAPIException gets HttpError's pair for code 1.
            HttpError.getInstance().getErrorPair(1)
        }
        return Observable.error(RequestException(errorPair))
    }

    companion object {
        /**
         * This is one shared star-projected instance. Sharing it works because apply keeps no
         * state between calls.
         */
        val INSTANCE: RequestErrorMapper<*, *> = RequestErrorMapper<Any?, Any?>()
    }

}
