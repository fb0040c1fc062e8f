/*
 * Progress and status numbers for a running upgrade, read from JSON fields of the same names;
 * unknown keys are ignored.
 */
package hik.pm.service.sentinelsinstaller.data.upgrade

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class UpgradeStatus(
    @field:JsonProperty("upgradeProgress") val upgradeProgress: Int,
    @field:JsonProperty("upgradeStatus") val upgradeStatus: Int
)
