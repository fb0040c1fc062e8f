/*
 * Link item nested in ContentT, read by Jackson and Parcelable so it can travel inside a parcelled
 * ContentT.
 */
package hik.pm.service.sentinelsinstaller.data.home

import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

import kotlinx.android.parcel.Parcelize

@JsonIgnoreProperties(ignoreUnknown = true)
@Parcelize
data class Details(
    @JsonProperty("iconUrl") val iconUrl: String? = "",
    @JsonProperty("groupLinkName") val groupLinkName: String? = "",
    @JsonProperty("clickUrl") val clickUrl: String? = ""
): Parcelable
