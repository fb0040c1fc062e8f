package hik.pm.service.coredata.switches.ac

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonRootName

/**
 * 射频参数能力集合列表
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonRootName("RfParaCapList")
data class RfParaCapList(
        @JsonProperty("RfParaCap")
        val RfParaCap: MutableList<RfParaCap>
)
