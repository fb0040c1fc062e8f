/*
 * Holds a switch topology search response mapped by Jackson, with unknown keys ignored and a
 * default for every property, so absent keys leave empty strings, false, zero or an empty list.
 */
package hik.pm.service.coredata.switches.entity

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonRootName

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonRootName("SwitchTopologySearchRes")
data class SwitchTopologySearchResult(@field:JsonProperty("searchID") val searchId: String = "",
                                      @field:JsonProperty("responseStatus") val isSuccess: Boolean = false,
                                      @field:JsonProperty("responseStatusStrg") val responseStatus: String = "",
                                      @field:JsonProperty("totalMatches") val totalMatches: Int = 0,
                                      @field:JsonProperty("numOfMatches") val numOfMatches: Int = 0,
                                      @field:JsonProperty("SwitchTopologyList") val topologyList:
                                     List<SwitchTopology> = ArrayList())
