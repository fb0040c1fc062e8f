/*
 * Serializes a device serial under the JSON key deviceSerial.
 */
package hik.pm.service.sentinelsinstaller.data.cloudlink

import com.fasterxml.jackson.annotation.JsonProperty

data class DeviceParam(
    @get:JsonProperty("deviceSerial") val deviceSerial: String
)
