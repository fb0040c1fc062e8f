/*
 * Converts any upstream throwable into an Observable error carrying a RequestException with an
 * error pair, in the Function shape that resumes an Observable on error. Custom ISAPI errors get
 * their pair from NetworkConfigError through their sub-status. Non-custom ISAPI errors keep
 * GaiaError.currentError, and any other throwable uses HttpError code 2.
 */
package hik.pm.service.cr.network.request

import hik.pm.frame.gaia.extensions.error.GaiaError
import hik.pm.frame.gaia.log.GaiaLog
import hik.pm.service.corerequest.base.RequestException
import hik.pm.service.cr.network.error.NetworkConfigError
import hik.pm.service.cr.network.error.SubStatusCode
import hik.pm.service.isapi.error.HttpError
import hik.pm.service.isapi.error.ISAPIException
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

class ObservableErrorHandler<T> : Function<Throwable, ObservableSource<T>> {

    override fun apply(throwable: Throwable): Observable<T> {
        GaiaLog.debugWithThrowable("APConfigISAPIKtx", "getObservable", throwable)

        var pair = GaiaError.currentError
        if (throwable is ISAPIException) {
            if (throwable.isCustom) {
                var stringSubCode = throwable.subStatusCode
                // For example, sub-status "upgrading" gives 3, which selects the upgrading
                // message.
                pair = NetworkConfigError.instance.getErrorPair(SubStatusCode.fromSubStatus(stringSubCode))
            }
        } else {
            pair = HttpError.getInstance().getErrorPair(2)
        }
        return Observable.error(RequestException(pair))
    }

    companion object {
        /**
         * Typed with Any so that one shared handler can be used without a per-type instance.
         */
        val instance = ObservableErrorHandler<Any>()
    }
}
