/*
 * Parcelable AP record that Jackson can build from JSON, skipping any field the class does not
 * declare.
 */
package hik.pm.service.coredata.switches.ac

import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

import kotlinx.android.parcel.Parcelize

/**
 * Only apName and rfInfo are var, so only they can change after the object is built.
 */
@Parcelize
@JsonIgnoreProperties(ignoreUnknown = true)
data class ApInfo(
    val apActiveStatus: String,
    val apIp: String,
    val apMac: String,
    val apModel: String,
    var apName: String,
    val apOpCode: String,
    val apSeqNum: String,
    val apStatus: String,
    var rfInfo: ArrayList<RfInfo>,
    val softwareVersion: String,
) : Parcelable
