/*
 * Holds audio alarm settings bound from JSON by Jackson; absent properties keep their zero,
 * empty-string or empty-list defaults.
 */
package hik.pm.service.coredata.frontback.entity

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown JSON properties are skipped, and only audioID and TimeRangeList are pinned to explicit
 * JSON names.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class AudioAlarm (
    @field:JsonProperty("audioID")
    var audioID: Int = 0,
    var audioVolume: Int = 0,
    var alarmTimes: Int = 0,
    @field:JsonProperty("TimeRangeList")
    var TimeRangeList: List<TimeRangeData> = ArrayList(),
    var audioClass: String = "",
    var alertAudioID: Int = 0,
    var customAudioID: Int = 0
)
