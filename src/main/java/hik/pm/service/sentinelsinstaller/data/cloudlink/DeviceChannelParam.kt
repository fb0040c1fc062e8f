/*
 * Serializes a device serial and a channel number under the JSON keys deviceSerial and channelNo.
 */
package hik.pm.service.sentinelsinstaller.data.cloudlink

import com.fasterxml.jackson.annotation.JsonProperty

data class DeviceChannelParam(
    @get:JsonProperty("deviceSerial") val deviceSerial: String,
    @get:JsonProperty("channelNo") val channelNo: Int
)
