/*
 * Binds a week number and its TimeRange list from JSON, keeping the capitalised key TimeRange
 * through the field annotation.
 */
package hik.pm.service.coredata.frontback.entity

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class TimeRangeData(var week: Int = 0,
                         @field:JsonProperty("TimeRange")
                         var TimeRange: MutableList<TimeRange> = mutableListOf())
