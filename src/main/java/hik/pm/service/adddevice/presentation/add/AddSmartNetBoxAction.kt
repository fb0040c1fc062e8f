/*
 * Sends an add-device request built from the view model's MAC address and verify code, and tells
 * the network configuration manager the add succeeded when the result has data or carries one of
 * three listed error codes; any other error is only logged.
 */
package hik.pm.service.adddevice.presentation.add

import hik.pm.frame.gaia.log.GaiaLog
import hik.pm.service.cb.network.business.external.NetworkConfigManager
import hik.pm.service.cloud.device.domain.AddDeviceParam

class AddSmartNetBoxAction(private val viewModel: DeviceAddRequestViewModel) {

    suspend fun addSmartNetBox() {
        // Both view model fields must be set before this is called, or the non-null assertions
        // throw.
        val result = viewModel.addDeviceInteractor.execute(
            AddDeviceParam(
                viewModel.macAddress.get()!!,
                viewModel.verifyCode.get()!!
            )
        )

        if (null != result.data) {
            NetworkConfigManager.getInstance().notifyAddDeviceSuccess()
        }

        result.error?.run {
            GaiaLog.debug("addSmartNetBox", "添加设备失败，错误：$this")
            when (this.errorCode) {
                // these error codes are handled like a successful add
                120017, 120020, 120029 -> {
                    NetworkConfigManager.getInstance().notifyAddDeviceSuccess()
                }
            }
        }
    }
}
