/*
 * Jackson-mapped battery status and lock signal, both defaulting to 0, with unknown properties
 * ignored.
 */
package hik.pm.service.coredata.frontback.entity

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * 设备状态信息
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class DeviceStatus(var battryStatus: Int = 0, var lockSignal: Int = 0) {
    constructor() : this(0, 0)
}
