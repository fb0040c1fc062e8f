/*
 * Holds one SSID's client count, radio flag, index and per-terminal details; unknown JSON fields
 * are ignored.
 */
package hik.pm.service.coredata.switches.ac

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class BssClientInfo(
    val clientNum: Int,
    val rfFlag: Int,
    val ssid: String,
    val ssidIndex: Int,
    val terminalInfo: List<TerminalInfoX>
)
