package hik.pm.service.coredata.switches.ac

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * 射频参数能力集
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class RfParaCap(
        @JsonProperty("rfFlag")
        val rfFlag: CommonString,
        @JsonProperty("channelCountryList")
        val channelCountryList: ChannelCountryList,
        @JsonProperty("networkMode")
        val networkMode: CommonString,
        @JsonProperty("txPowerType")
        val txPowerType: CommonString,
        @JsonProperty("txPowerLevel")
        val txPowerLevel: CommonString
)
