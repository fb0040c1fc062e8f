/*
 * Base ViewModel whose CompositeDisposable collects subclass Rx subscriptions and is disposed in
 * onCleared. errorMessage exposes a RequestException's description.
 */
package hik.pm.service.universalloading

import androidx.lifecycle.ViewModel
import hik.pm.service.corerequest.base.RequestException
import io.reactivex.disposables.CompositeDisposable

open class BaseViewModel : ViewModel() {

    val disposables: CompositeDisposable = CompositeDisposable()

    val RequestException.errorMessage: String
        get() = error.description

    override fun onCleared() {
        super.onCleared()
        if (!disposables.isDisposed) {
            disposables.dispose()
        }
    }
}
