/*
 * Capability reply giving maxMatchResults for topology searches; unknown keys are ignored.
 */
package hik.pm.service.coredata.switches.entity

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonRootName

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonRootName("SwitchTopologySearchCap")
data class SwitchTopologySearchCap(
    @field:JsonProperty("maxMatchResults") val maxMatchResults: Int = 0
)
