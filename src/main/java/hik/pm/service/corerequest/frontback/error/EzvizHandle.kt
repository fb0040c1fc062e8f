/*
 * Adds an Rx operator that turns any upstream error into a RequestException built from an error
 * pair, so subscribers handle one error type.
 */
package hik.pm.service.corerequest.frontback.error

import hik.pm.service.corerequest.base.RequestException
import hik.pm.service.ezviz.sdkextensions.error.EzvizSdkError
import hik.pm.service.ezviz.sdkextensions.http.EzvizException
import hik.pm.service.isapi.error.toErrorPair
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

fun <T> Observable<T>.handle(): Observable<T> {
    return this.onErrorResumeNext(Function<Throwable, ObservableSource<T>> { throwable ->
        // Ezviz SDK codes are offset by 100000 in the error table
        val errorPair = if (throwable is EzvizException) {
            EzvizSdkError.getInstance().getErrorPair(throwable.code + 100000)
        } else {
            // Any other throwable goes through the toErrorPair extension.
            throwable.toErrorPair()
        }
        // Only the error pair is passed on, and items emitted before the failure still reach
        // subscribers.
        Observable.error(RequestException(errorPair))
    })
}
