/*
 * Holds an option string and a default value, read by Jackson from the @opt and @def JSON keys.
 */
package hik.pm.service.coredata.frontback.entity

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown JSON keys are ignored instead of failing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class audioClass(
    @field:JsonProperty(value = "@opt") var opt: String? = "",
    @field:JsonProperty(value = "@def") var def: String? = null
)
