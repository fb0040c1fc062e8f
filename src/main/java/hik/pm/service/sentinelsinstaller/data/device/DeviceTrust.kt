/*
 * Carries a uuid and company name read from JSON, skipping any other keys.
 */
package hik.pm.service.sentinelsinstaller.data.device

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class DeviceTrust(
    @field:JsonProperty("uuid")
    val uuid: String,
    @field:JsonProperty("companyName")
    val companyName: String
)
