/*
 * Holds one radio's settings and status, read from JSON and passed between Android components as a
 * Parcelable; channel, currentChannel and txPowerLevel can be changed after creation.
 */
package hik.pm.service.coredata.switches.ac

import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

import kotlinx.android.parcel.Parcelize

/**
 * Unknown JSON keys are skipped, so extra input fields do not fail parsing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Parcelize
data class RfInfo(
        val rfEnabled: Boolean,
        val bandFlag: Int,
        var channel: Int,
        val clientNum: Int?,
        val clientNumLimit: Int?,
        val currentBandWidth: String?,
        val currentChanInterference: Int,
        var currentChannel: Int,
        val noise: Int?,
        val txPower: Int?,
        var txPowerLevel: String? = "",
        val txPowerType: String?
) : Parcelable
