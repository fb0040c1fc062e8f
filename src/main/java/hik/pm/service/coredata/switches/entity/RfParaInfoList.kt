/*
 * Jackson-read list of RfParaInfo entries for one apMac; unknown JSON keys are ignored.
 */
package hik.pm.service.coredata.switches.entity

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class RfParaInfoList(
        var apMac: String = "",
        var rfParaInfo: List<RfParaInfo>
)
