package hik.pm.service.coredata.switches.entity

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

import java.util.ArrayList

/**
 * Array for RfParaCfg.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class RfParaCfgList(
        @JsonProperty("RfParaCfg")
        var RfParaCfg: ArrayList<RfParaCfg>

)
