/*
 * Jackson-mapped, parcelable WEP settings whose fields are all nullable, so absent values stay
 * null.
 */
package hik.pm.service.coredata.switches.ac

import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

import kotlinx.android.parcel.Parcelize

@JsonIgnoreProperties(ignoreUnknown = true)
@Parcelize
data class WEP(
    val authenticationType: String?,
    val defaultKeyIndex: Int?,
    val keyType: String?,
    var wepKey: String?,
    val wepKeyLength: String?
) : Parcelable {
    /**
     * Builds an empty instance with every field null; only wepKey can be changed afterwards.
     */
    constructor() : this(null, null, null, null, null)
}
