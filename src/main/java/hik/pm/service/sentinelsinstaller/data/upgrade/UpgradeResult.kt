package hik.pm.service.sentinelsinstaller.data.upgrade

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Generic envelope whose data is typed by the caller and read only when code is "200".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class UpgradeResult<T> (
    @field:JsonProperty("code") val code: String,
    @field:JsonProperty("msg") val msg: String,
    @field:JsonProperty("data") val data: T
)
