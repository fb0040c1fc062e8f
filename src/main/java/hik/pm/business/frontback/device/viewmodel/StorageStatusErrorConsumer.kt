/*
 * Reports failed storage status requests to the view model as a FAILED Resource carrying the
 * request's error pair.
 */
package hik.pm.business.frontback.device.viewmodel

import hik.pm.frame.gaia.extensions.result.Resource
import hik.pm.frame.gaia.extensions.result.Status
import hik.pm.service.corerequest.base.RequestException
import io.reactivex.functions.Consumer

internal class StorageStatusErrorConsumer(private val model: DeviceStorageViewModel) : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        // Other throwables are ignored, so the live data keeps its last value.
        if (throwable is RequestException) {
            model._hddStatusLiveData.value = Resource(Status.FAILED, null, throwable.errorPair)
        }
    }
}
