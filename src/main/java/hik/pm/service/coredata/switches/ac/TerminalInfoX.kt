/*
 * Jackson-mapped, immutable record of a terminal's connection time, name, type, IP, MAC and signal
 * strength; unknown JSON fields are ignored.
 */
package hik.pm.service.coredata.switches.ac

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class TerminalInfoX(
    val connectTime: Int,
    val devName: String,
    val devType: String,
    val iP: String,
    val mac: String,
    val rssi: String
)
