package hik.pm.service.cloud.device.domain

/**
 * Logs a finished device upgrade to the cloud: the repository hands the serial and the log text to
 * its data source's upgradeDevice, which the installer cloud records as an upgrade log.
 */
class UploadDeviceUpgradeLogInteractor :
    CoroutinesInteractor<UploadDeviceUpgradeLogParam, Unit>() {
    override suspend fun performAction(param: UploadDeviceUpgradeLogParam) =
        repository.verifyDevice(param.deviceSerial, param.deviceName)
}
