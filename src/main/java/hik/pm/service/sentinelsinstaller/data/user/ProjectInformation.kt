/*
 * Parcelable, Jackson-filled record in which companyName is the only non-null string; userStatus
 * here is an Int defaulting to 0, unlike the String in ProjectApplyData.
 */
package hik.pm.service.sentinelsinstaller.data.user

import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import kotlinx.android.parcel.Parcelize

@JsonIgnoreProperties(ignoreUnknown = true)
@Parcelize
class ProjectInformation(
    var companyName: String = "",
    var address: String? = "",
    var companyPosition: String? = "",
    var linkman: String? = "",
    var phone: String? = "",
    var pic: String? = "",
    var userStatus: Int = 0,
    var failReason: String? = ""
) : Parcelable
