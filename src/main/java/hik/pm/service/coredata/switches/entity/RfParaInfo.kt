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
data class RfParaInfo(
        var rfBandFlag: Int = 0,
        var txPower: String = "",
        var channel: Int = 0
) : Parcelable
