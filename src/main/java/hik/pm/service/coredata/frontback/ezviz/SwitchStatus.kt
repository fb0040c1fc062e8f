package hik.pm.service.coredata.frontback.ezviz

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * 开关状态
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class SwitchStatus constructor(
    val channelNo: Int = 0,
    val deviceSerial: String = "",
    val enable: Int = 0
)
