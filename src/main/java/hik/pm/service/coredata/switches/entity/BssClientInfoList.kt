/*
 * Wraps the BssClientInfo array of a JSON reply for Jackson.
 */
package hik.pm.service.coredata.switches.entity

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

import hik.pm.service.coredata.switches.ac.BssClientInfo

/**
 * The JSON key is capitalised BssClientInfo, and unknown keys are skipped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class BssClientInfoList(
    @field:JsonProperty("BssClientInfo")
    var bssClientInfo :ArrayList<BssClientInfo>
)
