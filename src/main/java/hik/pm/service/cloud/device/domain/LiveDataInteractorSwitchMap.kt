/*
 * Turns each input into a LiveData that first emits a loading Resource and then, after running the
 * wrapped interactor, a success or failure Resource; as an androidx Function it can act as the
 * mapping given to switchMap.
 */
package hik.pm.service.cloud.device.domain

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import hik.pm.frame.gaia.extensions.error.ErrorPair
import hik.pm.frame.gaia.extensions.result.Resource
import hik.pm.frame.gaia.extensions.result.Status
import hik.pm.service.cloud.device.experimental.liveData

class LiveDataInteractorSwitchMap<P, R>(
    private val interactor: LiveDataInteractor<P, R>
) : Function<P, LiveData<Resource<R>>> {

    fun loadResource(input: P) = liveData<Resource<R>> {
        emit(Resource.loading())
        emit(interactor.interactor.execute(input).let {
            if (it.value !is ErrorPair) {
                Resource(Status.SUCCESS, it.value as R, null)
            } else {
                // A failure carries the ErrorPair as its error and no data.
                Resource(Status.FAILED, null, it.value)
            }
        })
    }

    override fun apply(input: P) = loadResource(input)
}
