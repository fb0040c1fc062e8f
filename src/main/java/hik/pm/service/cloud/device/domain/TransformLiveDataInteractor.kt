package hik.pm.service.cloud.device.domain

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import hik.pm.frame.gaia.extensions.result.Resource

/**
 * Runs its interactor each time [execute] is called while [liveData] is observed, and hands on
 * loading, then the transformed data or the error.
 */
class TransformLiveDataInteractor<P, R, T>(private val transform: (R) -> T) : LiveDataInteractor<P, R>() {
    private val params = MutableLiveData<P>()

    fun execute(param: P) {
        params.value = param
    }

    fun liveData(): LiveData<Resource<T>> =
        Transformations.map(Transformations.switchMap(params, LiveDataInteractorSwitchMap(this))) {
            Resource(it.state, it.data?.let(transform), it.error)
        }
}
