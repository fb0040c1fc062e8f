/*
 * The deviceTotal, undeliverTotal and trustTotal counters plus an integer modelOrder, read by
 * Jackson, which skips unknown keys.
 */
package hik.pm.service.sentinelsinstaller.data.home

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class DeviceStat(
    val deviceTotal: Int,
    val undeliverTotal: Int,
    val trustTotal: Int,
    val modelOrder: Int
)
