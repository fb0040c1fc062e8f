/*
 * Pairs a device serial with an optional device name for JSON serialization.
 */
package hik.pm.service.sentinelsinstaller.data.cloudlink

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * A null deviceName is left out of the written JSON, leaving only deviceSerial.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
data class UpdateDeviceInfoParam(
        @get:JsonProperty("deviceSerial")
        val deviceSerial: String,
        @get:JsonProperty("deviceName")
        val deviceName: String?
)
