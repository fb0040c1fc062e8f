/*
 * Wraps a list of TimingPlanInfo groups, which defaults to empty when the JSON has none.
 */
package hik.pm.service.coredata.frontback.entity

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class TimingPlanInfos(var timingPlanVos: MutableList<TimingPlanInfo> = mutableListOf())
