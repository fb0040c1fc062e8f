/*
 * Turns failures from mall and cloud requests into RequestException carrying an ErrorPair, with
 * one operator for Observable and one for Maybe that share the same mapping. Each operator swaps
 * the failing stream for an error stream, so every error leaving these chains is a
 * RequestException. CloudMallException codes are resolved through MallError,
 * CloudResponseException through CloudError, and any other throwable through toErrorPair.
 */
package hik.pm.service.sentinelsinstaller.request.mall

import hik.pm.service.corerequest.base.RequestException
import hik.pm.service.isapi.error.CloudMallException
import hik.pm.service.isapi.error.CloudResponseException
import hik.pm.service.isapi.error.toErrorPair
import hik.pm.service.sentinelsinstaller.request.CloudError
import io.reactivex.Maybe
import io.reactivex.MaybeSource
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

/**
 * MallRequest applies this to every Observable call. A mall error with code 120006 becomes a pair
 * holding the server's text, and falls back to the local string only when that text is null.
 */
fun <T> Observable<T>.handle(): Observable<T> =
        this.onErrorResumeNext(Function<Throwable, ObservableSource<T>> { throwable ->
            when (throwable) {
                is CloudMallException -> {
                    // For this code the server's own message is preferred over the local text
                    val errorPair = if (throwable.code == 120006) {
                        MallError.instance.createErrorPair(
                            throwable.code,
                            throwable.message
                        )
                    } else {
                        // Every other mall code is looked up by code alone, so the server's
                        // message is not passed on.
                        MallError.instance.getErrorPair(
                            throwable.code
                        )
                    }
                    Observable.error<T>(RequestException(errorPair))
                }
                is CloudResponseException -> {
                    // Cloud response errors keep both the server code and the server message.
                    val errorPair = CloudError.createErrorPair(
                            code = throwable.code, msg = throwable.message)
                    Observable.error<T>(RequestException(errorPair))
                }
                else -> Observable.error<T>(RequestException(throwable.toErrorPair()))
            }
        })

/**
 * This is the same mapping as handle, but for Maybe streams, and is used by updatePassword. A
 * change to a branch in one operator needs the same change in the other.
 */
fun <T> Maybe<T>.handleError(): Maybe<T> =
        this.onErrorResumeNext(Function<Throwable, MaybeSource<T>> { throwable ->
            when (throwable) {
                is CloudMallException -> {
                    // For this code the server's own message is preferred over the local text
                    val errorPair = if (throwable.code == 120006) {
                        MallError.instance.createErrorPair(throwable.code,
                                throwable.message)
                    } else {
                        MallError.instance.getErrorPair(throwable.code)
                    }
                    Maybe.error<T>(RequestException(errorPair))
                }
                is CloudResponseException -> {
                    val errorPair = CloudError.createErrorPair(
                            code = throwable.code, msg = throwable.message)
                    Maybe.error<T>(RequestException(errorPair))
                }
                else -> Maybe.error<T>(RequestException(throwable.toErrorPair()))
            }
        })
