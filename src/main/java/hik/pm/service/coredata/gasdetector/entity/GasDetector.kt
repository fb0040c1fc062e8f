/*
 * Holds one gas detector's state; its defaults describe a normal, non-alarming detector at zero
 * concentration.
 */
package hik.pm.service.coredata.gasdetector.entity

import hik.pm.service.cd.base.EntityDevice

data class GasDetector(
    var deviceSerial: String = "",
    var detectorType: String = "",
    var status: DetectorStatus = DetectorStatus.NORMAL,
    var isAlarm: Boolean = false,
    var gasConcentration: Float = 0f,
    var isSupportCloseFan: Boolean = false
) : EntityDevice() {
}
