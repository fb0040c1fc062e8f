/*
 * Jackson-mapped holder for the ConsumptionMode capability, keeping its enabled value as a raw
 * string.
 */
package hik.pm.service.coredata.frontback.entity

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonRootName

/**
 * Any extra properties in the input are ignored.
 */
@JsonRootName("ConsumptionMode") @JsonIgnoreProperties(ignoreUnknown = true)
data class ConsumptionModeCap(@field:JsonProperty("enabled")val enabled: String)
