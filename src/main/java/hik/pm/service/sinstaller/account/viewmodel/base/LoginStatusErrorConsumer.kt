/*
 * Error consumer that passes a request failure's code and message to the given callback.
 */
package hik.pm.service.sinstaller.account.viewmodel.base

import hik.pm.service.corerequest.base.RequestException
import hik.pm.service.sentinelsinstaller.request.code
import hik.pm.service.sentinelsinstaller.request.errorMessage

import io.reactivex.functions.Consumer

internal class LoginStatusErrorConsumer(private val error: (code: Int, errorMessage: String?) -> Unit) :
    Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        onLoginError(throwable)
    }

    private fun onLoginError(throwable: Throwable?) {
        // Any other throwable is dropped silently. No login callback or activity finishing happens
        // on this path.
        if (throwable is RequestException) {
            error(throwable.code, throwable.errorMessage)
        }
    }
}
