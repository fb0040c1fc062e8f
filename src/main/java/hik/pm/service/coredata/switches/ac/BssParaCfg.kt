package hik.pm.service.coredata.switches.ac

import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import kotlinx.android.parcel.Parcelize

/**
 * 交换机wifi信息的具体配置
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Parcelize
data class BssParaCfg(
    val clientIsolationSwitch: Boolean = false,
    val freqBandFlag: Int = 0,
    var hideSsid: Boolean = false,
    var id: Int = 0,
    val mac: String = "",
    val maxClientNum: Int = 0,
    var ssid: String = "",
    val ssidIsolationSwitch: Boolean = false,
    var ssidSwitch: Boolean = false,
    val wirelessNetworkMode: String = "",
    var wirelessSecurity: WirelessSecurity? = null
) : Parcelable
