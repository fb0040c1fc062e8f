/*
 * Sends the add-device request built from the view model's MAC address and verify code, and passes
 * the result to the network configuration manager: success when data is present, and failure with
 * the error's description when an error is present.
 */
package hik.pm.service.adddevice.presentation.add

import hik.pm.service.cb.network.business.external.NetworkConfigManager
import hik.pm.service.cloud.device.domain.AddDeviceParam

class ConnectSuccessAddDeviceAction(private val viewModel: DeviceAddRequestViewModel) {
    suspend fun connectSuccessAddDevice() {
        viewModel.addDeviceInteractor.execute(
            AddDeviceParam(
                viewModel.macAddress.get()!!,
                viewModel.verifyCode.get()!!
            )
        ).apply {
            data?.let {
                NetworkConfigManager.getInstance().notifyAddDeviceSuccess()
            }
            error?.let {
                NetworkConfigManager.getInstance().notifyAddDeviceFailure(it.description)
            }
        }
    }
}
