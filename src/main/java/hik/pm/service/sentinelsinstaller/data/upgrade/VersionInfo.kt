/*
 * Version-check payload for a device: current and newest versions, package links, checksums and
 * sizes (sizes arrive as strings), read from JSON by field name.
 */
package hik.pm.service.sentinelsinstaller.data.upgrade

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor; keys missing from
 * the JSON then keep empty strings or zero, and only currentVersion can be reassigned.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class VersionInfo (
    @field:JsonProperty("currentVersion") var currentVersion: String = "",
    @field:JsonProperty("newestVersion") val newestVersion: String = "",
    @field:JsonProperty("isNeedUpgrade") val isNeedUpgrade: Int = 0,
    @field:JsonProperty("url") val url: String = "",
    @field:JsonProperty("md5") val md5: String = "",
    @field:JsonProperty("upgradeDesc") val upgradeDesc: String = "",
    @field:JsonProperty("fullPackSize") val fullPackSize: String = "",
    @field:JsonProperty("incrPackSize") val incrPackSize: String = "",
    @field:JsonProperty("model") val model: String = "",
    @field:JsonProperty("isUpgrading") val isUpgrading: Int = 0,
    @field:JsonProperty("integererimMd5") val integererimMd5: String = "",
    @field:JsonProperty("integererimUrl") val integererimUrl: String = ""
)
