/*
 * Outer JSON wrapper that reads only the result key, ignoring unknown keys; T types the nested
 * data.
 */
package hik.pm.service.sentinelsinstaller.data.upgrade

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class UpgradeResponse<T>(
    @param:JsonProperty("result") val result: UpgradeResult<T>
)
