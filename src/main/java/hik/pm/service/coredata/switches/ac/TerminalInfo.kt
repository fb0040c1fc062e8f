/*
 * Jackson-mapped record pairing an apMac and apName with a list of BssClientInfo; unknown JSON
 * fields are ignored.
 */
package hik.pm.service.coredata.switches.ac

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class TerminalInfo(
    val apMac: String,
    val apName: String,
    val bssClientInfo: List<BssClientInfo>
)
