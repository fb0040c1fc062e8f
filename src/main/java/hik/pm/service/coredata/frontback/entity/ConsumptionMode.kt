/*
 * Jackson model that ignores unknown fields; the nested Sleep settings bind to the capitalized
 * "Sleep" key, and the others bind to their property names.
 */
package hik.pm.service.coredata.frontback.entity

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class ConsumptionMode(
        val enabled: Boolean = false,
        var devWorkMode: String = "",
        @field:JsonProperty("Sleep")
        val sleep: Sleep = Sleep(),
        val powerThreshold: Int = 0
)
