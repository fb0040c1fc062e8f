package hik.pm.service.cloud.device.domain

import hik.pm.frame.gaia.extensions.result.Result

/**
 * Logs a device's firmware upgrade to the cloud through the repository's data source.
 */
class UploadDeviceUpgradeLogInteractor : CoroutinesInteractor<UploadDeviceUpgradeLogParam, Unit>() {
    override suspend fun performAction(param: UploadDeviceUpgradeLogParam): Result<Unit> =
        repository.verifyDevice(param.deviceSerial, param.deviceName)
}
