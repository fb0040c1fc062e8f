package hik.pm.service.coredata.switches.ac

import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import kotlinx.android.parcel.Parcelize

/**
 * WIFI radius 配置
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Parcelize
data class WPARADIUS(
    /**
     * radius 密钥
     */
    var radiusKey: String?= null,
    /**
     * radius 密钥长度
     */
    val radiusKeyLength: Int?= null,
    /**
     * radius 服务器地址
     */
    val radiusServerIp: String?= null,
    /**
     * radius 服务器端口
     */
    val radiusServerPort: String?= null
):Parcelable
