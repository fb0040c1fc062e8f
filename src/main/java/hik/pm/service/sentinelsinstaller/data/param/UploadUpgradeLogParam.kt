/*
 * Carries a device serial and name, plus an optional project id, for JSON.
 */
package hik.pm.service.sentinelsinstaller.data.param

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * NON_NULL leaves projectId out of the JSON when it is null, which is its default.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
data class UploadUpgradeLogParam(
    @get:JsonProperty("deviceSerial") val deviceSerial: String,
    @get:JsonProperty("deviceName") val deviceName: String,
    @get:JsonProperty("projectId") val projectId: String? = null
)
