/*
 * Turns any failure in an RxJava Observable or Single into a RequestException that carries an
 * ErrorPair, so subscribers handle one error type. convertToErrorPair is the step they share: a
 * CloudResponseException goes through CloudError with its code and message, and any other
 * throwable is logged at debug level and converted generically.
 */
package hik.pm.service.sentinelsinstaller.request

import hik.pm.frame.gaia.extensions.error.ErrorPair
import hik.pm.frame.gaia.log.GaiaLog
import hik.pm.service.corerequest.base.RequestException
import hik.pm.service.isapi.error.CloudResponseException
import hik.pm.service.isapi.error.toErrorPair
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Function

private fun convertToErrorPair(e: Throwable): ErrorPair {
    val errorPair: ErrorPair = if (e is CloudResponseException) {
        CloudError.createErrorPair(e.code, e.message)
    } else {
        GaiaLog.debugWithThrowable("Request", "request Fail", e)
        e.toErrorPair()
    }
    return errorPair
}

/** The cloud-aware conversion above, for callers that wrap errors themselves. */
fun Throwable.toErrorPair(): ErrorPair = convertToErrorPair(this)

fun <T> Observable<T>.handle(): Observable<T> {
    // Only the error path is replaced; emitted items pass through unchanged.
    return onErrorResumeNext(Function { e: Throwable ->
        Observable.error(
            RequestException(
                convertToErrorPair(e)
            )
        )
    })
}

fun <T> Single<T>.mapError(): Single<T> {
    return onErrorResumeNext(io.reactivex.functions.Function { e: Throwable ->
        Single.error(
            RequestException(
                convertToErrorPair(e)
            )
        )
    })
}
