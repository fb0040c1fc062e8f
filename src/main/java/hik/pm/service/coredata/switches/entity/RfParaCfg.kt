package hik.pm.service.coredata.switches.entity

import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

import kotlinx.android.parcel.Parcelize

/**
 * Describes ap-switch's radio configuration.
 * 描述了 AP 切换的无线电配置
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Parcelize
data class RfParaCfg(
        var rfFlag: Int = 0,
        var rfSwitch: Boolean = false,
        var apsdSwitch: Boolean = false,
        var atfSwitch: Boolean? = false,
        var country: String,
        var networkMode: String,
        var txPowerType: String,
        var txPowerLevel: String,
        var txPowerValue: Int = 0,
        var chanWidth: String,
        var channel: Int = 0,
        var currentChannel: Int = 0,
        var currentChanWidth: String = "",
        var baseNoise: Int = 0,
        var currentChanInterference: Int = 0,
        var rssi: Int = 0

) : Parcelable
