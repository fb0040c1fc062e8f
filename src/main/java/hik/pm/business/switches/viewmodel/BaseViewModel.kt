/*
 * Base ViewModel that owns one CompositeDisposable for Rx subscriptions, disposes it when the
 * ViewModel is cleared, and turns a RequestException into its error message text.
 */
package hik.pm.business.switches.viewmodel

import androidx.lifecycle.ViewModel
import hik.pm.service.corerequest.base.RequestException
import io.reactivex.disposables.CompositeDisposable

open class BaseViewModel :ViewModel(){

    private val disposables = CompositeDisposable()

    fun getDisposables(): CompositeDisposable {
        return disposables
    }

    fun toErrorMessage(requestException: RequestException): String {
        return requestException.error.errorMessage
    }

    /**
     * The isDisposed check makes clearing run dispose at most once.
     */
    override fun onCleared() {
        super.onCleared()
        if (!disposables.isDisposed) {
            disposables.dispose()
        }
    }

}
