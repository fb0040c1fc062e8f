/*
 * Token data read from JSON; missing fields default to empty strings or 0.
 */
package hik.pm.service.sentinelsinstaller.data.cloudlink

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class AccessToken(
    val accessToken: String = "",
    val appKey: String = "",
    val type: Int = 0
)
