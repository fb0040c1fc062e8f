/*
 * Carries a device serial and project id with an optional name and remark.
 */
package hik.pm.service.sentinelsinstaller.data.param

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * NON_NULL omits a null deviceName or remark; deviceName has no default, so callers must pass it.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
data class UpdateDeviceInfoParam(
        @get:JsonProperty("deviceSerial") val deviceSerial: String,
        @get:JsonProperty("projectId") val projectId: String,
        @get:JsonProperty("deviceName") val deviceName: String?,
        @get:JsonProperty("remark") val remark: String? = null
)
