/*
 * Flat plan parameters in which week is one string rather than the list that TimingPlan holds;
 * every field defaults to empty.
 */
package hik.pm.service.coredata.frontback.entity

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class TimingPlanParam(var startTime: String = "",
                           var endTime: String = "",
                           var week: String = "")
