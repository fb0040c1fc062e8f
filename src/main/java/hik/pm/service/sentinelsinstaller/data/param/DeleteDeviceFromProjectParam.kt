/*
 * Pairs a device serial with a project id, and Jackson writes both under keys of the same names.
 */
package hik.pm.service.sentinelsinstaller.data.param

import com.fasterxml.jackson.annotation.JsonProperty

data class DeleteDeviceFromProjectParam(
        @get:JsonProperty("deviceSerial") val deviceSerial: String,
        @get:JsonProperty("projectId") val projectId: String
)
