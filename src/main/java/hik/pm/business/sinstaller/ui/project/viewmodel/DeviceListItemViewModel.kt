package hik.pm.business.sinstaller.ui.project.viewmodel

import hik.pm.service.ezviz.device.model.DeviceCategory
import hik.pm.service.ezviz.device.model.DeviceSubCategory
import hik.pm.service.sentinelsinstaller.data.device.DeliverStatus
import hik.pm.service.sentinelsinstaller.data.device.TrustStatus

/**
 * One device of the project's list as the add-device flow is handed it (see
 * CloudDevice.toDeviceListItemViewModel).
 */
class DeviceListItemViewModel(
    val deviceType: String,
    val deviceSerial: String,
    val deviceName: String,
    val category: DeviceCategory,
    val subCategory: DeviceSubCategory,
    val deviceVersion: String,
    var selected: Boolean,
    var deleted: Boolean,
    val supportExtShort: String,
    val deliverStatus: DeliverStatus,
    val trustStatus: TrustStatus
) {
    /** The serial the add-device entity keeps beside the device serial; the same number here. */
    val serialNo: String
        get() = deviceSerial

    /** The device's verification code; the cloud list carries none. */
    val deviceCode: String = ""
}
