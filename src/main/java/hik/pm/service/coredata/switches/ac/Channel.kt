package hik.pm.service.coredata.switches.ac

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * @响应的通道信息
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class Channel(
    val channel: CommonString = CommonString(),
    val width: CommonString = CommonString()
)
