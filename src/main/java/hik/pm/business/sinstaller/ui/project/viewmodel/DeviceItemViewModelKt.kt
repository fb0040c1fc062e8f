/*
 * Maps a CloudDevice onto both row models, copying name, type and serial and deriving flags from
 * its status.
 */
package hik.pm.business.sinstaller.ui.project.viewmodel

import hik.pm.service.cloud.device.model.CloudDevice

fun CloudDevice.toDeviceItemViewModel(): DeviceItemViewModel {
    // Rows start unselected; enabled is true only when status equals 1, so 0 or 2 yields a
    // disabled row.
    return DeviceItemViewModel(
        deviceModel = this,
        deviceName = name,
        deviceType = type,
        deviceSerial = serialNo,
        remark = remark,
        enabled = status == 1,
        selected = false
    )
}

fun CloudDevice.toDeviceListItemViewModel(): DeviceListItemViewModel {
    // Here status 1 marks the row selected instead; deleted always starts false.
    return DeviceListItemViewModel(
        deviceType = type,
        deviceSerial = serialNo,
        deviceName = name,
        category = category,
        subCategory = subCategory,
        deviceVersion = toString(),
        selected = status == 1,
        deleted = false,
        supportExtShort = supportExtShort,
        deliverStatus = deliverStatus,
        trustStatus = trustStatus
    )
}
