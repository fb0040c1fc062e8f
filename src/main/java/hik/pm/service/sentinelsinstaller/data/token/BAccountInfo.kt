/*
 * Jackson model that maps the JSON "accessToken" key to token and also reads "appKey"; unknown
 * keys are ignored.
 */
package hik.pm.service.sentinelsinstaller.data.token

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class BAccountInfo(
    @field:JsonProperty("accessToken") val token: String = "",
    @field:JsonProperty("appKey") val appKey: String = "",
)
