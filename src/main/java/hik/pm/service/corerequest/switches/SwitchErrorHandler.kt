/*
 * Serves as the onErrorResumeNext step for switch requests: it logs the failure, picks an error
 * pair, and re-emits the pair wrapped in a RequestException.
 */
package hik.pm.service.corerequest.switches

import hik.pm.frame.gaia.extensions.error.GaiaError
import hik.pm.frame.gaia.log.GaiaLog
import hik.pm.service.corerequest.base.RequestException
import hik.pm.service.corerequest.switches.error.SubStatusCode
import hik.pm.service.corerequest.switches.error.SwitchError
import hik.pm.service.isapi.error.HttpError
import hik.pm.service.isapi.error.ISAPIException
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

// Turns a failed request into a RequestException carrying the matching error pair.
internal class SwitchErrorHandler : Function<Throwable, ObservableSource<Nothing>> {
    override fun apply(throwable: Throwable): Observable<Nothing> {
        GaiaLog.warnWithThrowable("SwitchBaseRequest", "getObservable", throwable)
        // Starts from the current global error, which is kept when an ISAPIException is not
        // custom.
        var errorPair = GaiaError.getCurrentError()
        if (throwable is ISAPIException) {
            val isapiException = throwable
            // A custom exception carries a device sub-status code. That code is translated to a
            // switch code, and then to its SwitchError pair.
            if (isapiException.isCustom) {
                val subCode = isapiException.subStatusCode
                val switchCode = SubStatusCode.getCodeFromSubcode(subCode)
                errorPair = SwitchError.getInstance().getErrorPair(switchCode)
            }
        } else {
            // Any throwable that is not an ISAPIException is reported with HttpError code 1.
            errorPair = HttpError.getInstance().getErrorPair(1)
        }
        return Observable.error(RequestException(errorPair))
    }

    companion object {
        val instance = SwitchErrorHandler()
    }
}
