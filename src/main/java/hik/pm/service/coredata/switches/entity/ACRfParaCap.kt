/*
 * Holds one radio-frequency capability entry for Jackson: the allowed channels, a band flag and
 * transmit power.
 */
package hik.pm.service.coredata.switches.entity

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

import hik.pm.service.coredata.switches.ac.Channel
import hik.pm.service.coredata.switches.ac.CommonString

/**
 * Extra JSON keys are skipped instead of failing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ACRfParaCap(
    val channelList: List<Channel>,
    val rfBandFlag: CommonString,
    val txPower: CommonString
)
