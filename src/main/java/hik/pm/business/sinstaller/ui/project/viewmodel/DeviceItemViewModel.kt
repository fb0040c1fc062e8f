/*
 * Wraps one CloudDevice as a row model whose remark and selection can change afterward.
 */
package hik.pm.business.sinstaller.ui.project.viewmodel

import hik.pm.service.cloud.device.model.CloudDevice
import hik.pm.service.cloud.device.model.UiDeliverStatus

class DeviceItemViewModel(
    val deviceModel: CloudDevice,
    val deviceName: String,
    val deviceType: String,
    val deviceSerial: String,
    var remark: String,
    val enabled: Boolean,
    var selected: Boolean
) {
    /**
     * Delegates to the wrapped device on every call, storing no status itself.
     */
    fun getUiDeliverStatus(): UiDeliverStatus = deviceModel.uiStatus
}
