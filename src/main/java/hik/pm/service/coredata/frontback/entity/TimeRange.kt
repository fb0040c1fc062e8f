/*
 * Holds a JSON time range with an id and begin and end strings, ignoring unknown fields.
 */
package hik.pm.service.coredata.frontback.entity

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class TimeRange(
    var id: Int =0,
    var beginTime: String = "",
    var endTime: String = ""
)
