package hik.pm.service.coredata.switches.ac

import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import kotlinx.android.parcel.Parcelize

/**
 * Root node type to receive AP WIFI configuration.
 */

@JsonIgnoreProperties(ignoreUnknown = true)
@Parcelize
data class WifiParaCfg(

    @field:JsonProperty(value = "BssParaCfg")
    var BssParaCfg: ArrayList<BssParaCfg> = arrayListOf(),

    /** WIFI连接 SSID信息    **/
    var ssid: String = "",
    /** WIFI连接 SSID索引   **/
    var id: Int = 0
): Parcelable
