/*
 * Serves as the base for ViewModels that hold RxJava work: subclasses add subscriptions to
 * disposables, and onCleared disposes them; CompositeDisposable disposes anything added after that
 * at once.
 */
package hik.pm.business.frontback.device.viewmodel

import androidx.lifecycle.ViewModel
import hik.pm.frame.gaia.extensions.error.ErrorPair
import hik.pm.service.isapi.error.HttpError
import io.reactivex.disposables.CompositeDisposable

open class BaseViewModel : ViewModel() {
    val disposables = CompositeDisposable()

    override fun onCleared() {
        super.onCleared()

        if (disposables.isDisposed.not()) {
            disposables.dispose()
        }
    }

    fun getErrorPair(): ErrorPair {
        return HttpError.getInstance().getErrorPair(1)
    }
}
