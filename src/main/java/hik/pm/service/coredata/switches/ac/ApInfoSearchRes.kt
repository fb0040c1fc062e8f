package hik.pm.service.coredata.switches.ac

import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonRootName
import kotlinx.android.parcel.Parcelize

/**
 * @Description:Ap信息响应结果
 */
@JsonRootName("ApInfoSearchRes")
@JsonIgnoreProperties(ignoreUnknown = true)
@Parcelize
data class ApInfoSearchRes(@field:JsonProperty("ApInfoList") val ApInfoList: ACDownAPInfo) : Parcelable
