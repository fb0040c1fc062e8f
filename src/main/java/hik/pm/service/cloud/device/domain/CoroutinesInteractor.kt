/*
 * Base for interactors: execute runs the subclass's performAction on the given dispatcher, IO by
 * default, so callers on the main thread are not blocked; subclasses reach the shared
 * HikCloudDeviceRepository instance through repository.
 */
package hik.pm.service.cloud.device.domain

import hik.pm.frame.gaia.extensions.result.Result
import hik.pm.service.cloud.device.HikCloudDeviceRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

abstract class CoroutinesInteractor<P, R>(
    @JvmField protected val repository: HikCloudDeviceRepository = HikCloudDeviceRepository.instance,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    suspend fun execute(param: P) = withContext(dispatcher) { performAction(param) }

    protected abstract suspend fun performAction(param: P): Result<R>
}
