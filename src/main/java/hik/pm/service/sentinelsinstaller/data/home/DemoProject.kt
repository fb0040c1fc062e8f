/*
 * Jackson-read show flag; modelOrder is a String here but an Int in Banner and DeviceStat.
 */
package hik.pm.service.sentinelsinstaller.data.home

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class DemoProject(
    val show: Boolean,
    val modelOrder: String
)
