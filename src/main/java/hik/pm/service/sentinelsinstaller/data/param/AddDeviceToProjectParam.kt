/*
 * Carries a device serial, project id and validate code, which Jackson writes as JSON under
 * matching keys.
 */
package hik.pm.service.sentinelsinstaller.data.param

import com.fasterxml.jackson.annotation.JsonProperty

data class AddDeviceToProjectParam(
        @get:JsonProperty("deviceSerial") val deviceSerial: String,
        @get:JsonProperty("projectId") val projectId: String,
        @get:JsonProperty("validateCode") val validateCode: String
)
