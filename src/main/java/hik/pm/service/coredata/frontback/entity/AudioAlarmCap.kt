/*
 * Holds an optional audioClass value read from JSON, which stays null when absent; other
 * properties are ignored.
 */
package hik.pm.service.coredata.frontback.entity

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class AudioAlarmCap (
    @field:JsonProperty("audioClass")
    var audioClass: audioClass? = null
)
