/*
 * Jackson-mapped plan holding start and stop times, a period string and an enable flag defaulting
 * to 1.
 */
package hik.pm.service.coredata.frontback.entity

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * 方案配置
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class DefencePlan(var startTime: String = "", var stopTime: String = "", var period: String = "", var enable: Int = 1) {

    constructor() : this("", "", "")
}
