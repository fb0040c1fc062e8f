/*
 * Search condition sent to page through topology results.
 */
package hik.pm.service.coredata.switches.entity

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonRootName

/**
 * The root name only takes effect when Jackson root wrapping is enabled.
 */
@JsonRootName("SwitchTopologySearchCond")
data class SwitchTopologySearch(
    @get:JsonProperty("searchID") val searchID: String,
    @get:JsonProperty("maxMatchResults") val maxMatchResults: Int,
    @get:JsonProperty("searchResultsPosition") val searchResultsPosition: Int
)
