/*
 * Carries a project's address, company and contact details; Jackson ignores unknown JSON keys and
 * Parcelize generates the Parcelable code. Each field defaults to an empty string but may hold
 * null.
 */
package hik.pm.service.sentinelsinstaller.data.commonuser

import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

import kotlinx.android.parcel.Parcelize

@JsonIgnoreProperties(ignoreUnknown = true)
@Parcelize
data class CommonProject(
        var address: String? = "",//项目地址
        var companyName: String? = "", //公司名称
        var linkman: String? = "", //联系人姓名
        var linkmanPhone: String? = "", //联系人手机号码
        var companyPosition: String? = "", //联系人职位
        var phone: String? = "",//联系人座机
        var pic: String? = ""
) : Parcelable
