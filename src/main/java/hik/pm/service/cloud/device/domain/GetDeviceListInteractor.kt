/*
 * Fetches the device list from the repository on the base class's dispatcher and returns its
 * result unchanged.
 */
package hik.pm.service.cloud.device.domain

import hik.pm.frame.gaia.extensions.result.Result
import hik.pm.service.cloud.device.model.CloudDevice

class GetDeviceListInteractor : CoroutinesInteractor<Unit, List<CloudDevice>>() {
    override suspend fun performAction(unit: Unit): Result<List<CloudDevice>> {
        return repository.fetchDevices()
    }
}
