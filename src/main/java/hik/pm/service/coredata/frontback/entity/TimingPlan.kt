/*
 * One indexed plan entry with start and end time strings and a list of week values; unknown JSON
 * fields are skipped.
 */
package hik.pm.service.coredata.frontback.entity

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class TimingPlan(var index: Int = 0,
                      var startTime: String = "",
                      var endTime: String = "",
                      var week: MutableList<String> = mutableListOf())
