/*
 * Runs a CoroutinesInteractor from MainScope and hands the outcome to a listener: onSuccess with
 * the data when the value is not an ErrorPair, otherwise onError. Both callbacks resume on the
 * main dispatcher once execute returns.
 */
package hik.pm.service.cloud.device.domain

import hik.pm.frame.gaia.extensions.error.ErrorPair
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class CallbackInteractor<P, R>(private val interactor: CoroutinesInteractor<P, R>) {
    private val scope = MainScope()

    fun request(param: P, callback: Callback<R>) {
        scope.launch {
            interactor.execute(param).let {
                if (it.value !is ErrorPair) {
                    callback.onSuccess(it.data!!)
                } else {
                    callback.onError(it.error!!)
                }
            }
        }
    }

    interface Callback<R> {
        fun onSuccess(data: R)

        fun onError(error: ErrorPair)
    }
}
