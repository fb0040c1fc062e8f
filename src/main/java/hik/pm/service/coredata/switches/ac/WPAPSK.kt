/*
 * Jackson-mapped, parcelable WPA-PSK settings whose four fields are all nullable and mutable.
 */
package hik.pm.service.coredata.switches.ac

import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

import kotlinx.android.parcel.Parcelize

@JsonIgnoreProperties(ignoreUnknown = true)
@Parcelize
data class WPAPSK(
    var algorithmType: String?,
    var sharedKey: String?,
    var sharedKeyLength: Int?,
    var sharedKeyType: String?
) : Parcelable {
    /**
     * Builds an instance with all four fields null so that callers can fill it in later.
     */
    constructor() : this(null, null, null, null)

}
