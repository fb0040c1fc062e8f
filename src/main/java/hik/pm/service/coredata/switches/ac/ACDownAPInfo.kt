/*
 * Jackson-bound list of AP entries read from the ApInfo field, plus a state string. Both default
 * to empty, and unknown fields are skipped.
 */
package hik.pm.service.coredata.switches.ac

import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonRootName

import kotlinx.android.parcel.Parcelize

@Parcelize
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonRootName(value = "ApInfoList")
data class ACDownAPInfo constructor(
        // AC下挂的设备，包含了所有的设备
        @JsonProperty(value = "ApInfo") val ApInfo: ArrayList<ApInfo> = ArrayList(),
        // 当前机器状态
        val state: String = ""
): Parcelable
