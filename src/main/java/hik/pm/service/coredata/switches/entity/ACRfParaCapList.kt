package hik.pm.service.coredata.switches.entity

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonRootName

/**
 * 射频参数能力列表
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonRootName("ACRfParaCapList")
data class ACRfParaCapList(@field:JsonProperty("ACRfParaCap") val ACRfParaCap: List<ACRfParaCap>)
