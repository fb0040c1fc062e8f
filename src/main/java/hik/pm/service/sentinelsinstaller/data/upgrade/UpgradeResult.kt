package hik.pm.service.sentinelsinstaller.data.upgrade

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Generic envelope whose data is typed by the caller and read only when code is "200". Jackson
 * builds it through its constructor (the parameters carry the JSON names).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class UpgradeResult<T> (
    @param:JsonProperty("code") val code: String,
    @param:JsonProperty("msg") val msg: String,
    @param:JsonProperty("data") val data: T
)
