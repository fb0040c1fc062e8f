/*
 * Tool entry read from JSON by Jackson and made Parcelable through Parcelize so it can be passed
 * between Android components; it holds a list of Details.
 */
package hik.pm.service.sentinelsinstaller.data.home

import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

import kotlinx.android.parcel.Parcelize

@JsonIgnoreProperties(ignoreUnknown = true)
@Parcelize
data class ContentT(
    @JsonProperty("iconUrl") val iconUrl: String,
    @JsonProperty("toolName") val toolName: String,
    @JsonProperty("clickUrl") val clickUrl: String? = "",
    @JsonProperty("type") val type: String,
    @JsonProperty("details") val details: List<Details>
): Parcelable
