/*
 * Groups TimingPlan entries under an enable flag that defaults to 1 when the JSON leaves it out.
 */
package hik.pm.service.coredata.frontback.entity

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class TimingPlanInfo(var enable: Int = 1,
                          var timingBasicPlanVos: MutableList<TimingPlan> = mutableListOf())
