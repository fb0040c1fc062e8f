/*
 * Serializes the device type under the JSON key deviceType.
 */
package hik.pm.service.sentinelsinstaller.data.cloudlink

import com.fasterxml.jackson.annotation.JsonProperty

class CheckSupportParam(
    @get:JsonProperty("deviceType") val deviceType: String
)
