/*
 * Describes one device address seen on a port and is bound by Jackson from JSON. Only mac is
 * non-null, and the JSON key seq fills serialNo.
 */
package hik.pm.service.coredata.switches.entity

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.annotation.JsonTypeName

/**
 * Because of WRAPPER_OBJECT with NAME, the JSON is expected as {"PortMac": {...}}. Unknown
 * properties are ignored.
 */
@JsonTypeName("PortMac")
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeInfo(include = JsonTypeInfo.As.WRAPPER_OBJECT, use = JsonTypeInfo.Id.NAME)
data class PortMac(
    @field:JsonProperty("mac") val mac: String = "",
    @field:JsonProperty("seq") val serialNo: String? = null,
    @field:JsonProperty("ipAddress") val ipAddress: String?= null,
    @field:JsonProperty("devSadpType") val devSadpType: Long ?= null,
)
