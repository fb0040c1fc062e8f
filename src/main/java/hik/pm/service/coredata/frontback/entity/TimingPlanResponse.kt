/*
 * Response body pairing a Meta value with a TimingPlanInfo list; each field falls back to its
 * default when absent from the JSON.
 */
package hik.pm.service.coredata.frontback.entity

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class TimingPlanResponse(val meta: Meta = Meta(),
                              var timingPlanVos: MutableList<TimingPlanInfo> = mutableListOf())
