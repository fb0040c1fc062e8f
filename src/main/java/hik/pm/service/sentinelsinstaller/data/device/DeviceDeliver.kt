/*
 * Holds one device's delivery result parsed from JSON: result code, device serial and description,
 * defaulting to 0 and empty strings.
 */
package hik.pm.service.sentinelsinstaller.data.device

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class DeviceDeliver(
        @JsonProperty("resultCode")
        val resultCode: Int = 0,
        @JsonProperty("deviceSerial")
        val deviceSerial: String = "",
        @JsonProperty("resultDesc")
        val resultDesc: String = ""
)
