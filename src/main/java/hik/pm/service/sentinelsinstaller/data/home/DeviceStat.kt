package hik.pm.service.sentinelsinstaller.data.home

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * Device counters; unknown JSON fields are skipped during deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class DeviceStat(
    val deviceTotal: Int = 0,
    val undeliverTotal: Int = 0,
    val trustTotal: Int = 0,
    val modelOrder: Int = 0
)
