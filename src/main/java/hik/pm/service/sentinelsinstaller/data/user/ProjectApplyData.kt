/*
 * Mutable record of string fields that Jackson fills while ignoring unknown keys. The @Parcelize
 * annotation generates the Parcelable code from the constructor properties, so an instance can be
 * passed between Android components.
 */
package hik.pm.service.sentinelsinstaller.data.user

import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import kotlinx.android.parcel.Parcelize

/**
 * Every property is nullable with an empty-string default, so readers must still handle null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Parcelize
class ProjectApplyData(
    var userStatus: String? = "",
    var city: String? = "",
    var companyName: String? = "",
    var isAccecptPhone: String? = "",
    var province: String? = "",
    var cityName: String? = "",
    var email: String? = "",
    var address: String? = "",
    var districtName: String? = "",
    var linkman: String? = "",
    var phone: String? = "",
    var userGradle: String? = "",
    var district: String? = "",
    var name: String? = "",
    var userSid: String? = "",
    var provinceName: String? = "",
    var customerType: String? = "",
    var customName: String? = "",
    var customDesc: String? = "",
    var dealerSid: String? = ""
)   : Parcelable
