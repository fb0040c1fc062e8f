/*
 * Holds view-model subscriptions in one CompositeDisposable and disposes of it when the view model
 * is cleared.
 */
package hik.pm.service.sentinelsinstaller.base

import androidx.lifecycle.ViewModel

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 *
 *<后续的Viewmodel都继承至该base>
 */
open class BaseViewModel : ViewModel() {
    val disposables = CompositeDisposable()
    override fun onCleared() {
        super.onCleared()
        if (!disposables.isDisposed()) {
            disposables.dispose()
        }
    }

    /**
     * Adds the receiver to whichever container is passed in, not only to disposables.
     */
    fun Disposable.addTo(c: CompositeDisposable) {
        c.add(this)
    }
}
