/*
 * Describes the allowed settings for one wireless network, each wrapped in a CommonBoolean,
 * CommonNumber or CommonString capability holder.
 */
package hik.pm.service.coredata.switches.ac

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * Unknown JSON keys are skipped, so extra capability fields don't fail parsing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class BssParaCap(
        val clientIsolationSwitch: CommonBoolean,
        val freqBandFlag: CommonBoolean,
        val hideSsid: CommonBoolean,
        val id: CommonNumber,
        val maxClientNum: CommonNumber,
        val ssid: CommonNumber,
        val ssidIsolationSwitch: CommonBoolean,
        val ssidSwitch: CommonBoolean,
        val wirelessNetworkMode: CommonString
)
