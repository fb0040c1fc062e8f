package hik.pm.service.coredata.switches.ac

import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import kotlinx.android.parcel.Parcelize

/**
 * Wireless security configuration.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Parcelize
data class WirelessSecurity(
    /**
     * WIFI WEP模式相关配置
     * **/
    @field:JsonProperty(value = "WEP")
    val WEP: WEP?= null,

    /** WPA-PSK 模式相关配置  **/
    @field:JsonProperty(value = "WPA-PSK")
    var WPA_PSK: WPAPSK?= null,

    /** WPA-RADIUS相关配置 **/
    @field:JsonProperty(value = "WPA-RADIUS")
    val WPA_RADIUS: WPARADIUS?= null,

    /**
     * WIFI 安全模式
     *
     * **/
    var securityMode: String = ""
):Parcelable
