/*
 * Models a company record read from JSON, with nested enterprise and identity details plus area,
 * address, contact, type and audit fields.
 */
package hik.pm.service.sentinelsinstaller.data.user.newuser

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * Only streetCode, streetName and reason are declared nullable; every other property has a
 * non-null type and no default.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class CompanyInfo(
    val areaCode: String,
    val areaName: String,
    val cityCode: String,
    val cityName: String,
    val auditStatus: Int,
    val contactEmail: String,
    val contactName: String,
    val detailedAddress: String,
    val enterpriseInfo: EnterpriseInfo,
    val enterpriseName: String,
    val enterpriseType: Int,
    val enterpriseNo: String,
    val id: Int,
    val identityInfo: IdentityInfo,
    val provinceCode: String,
    val provinceName: String,
    val streetCode: String?,
    val streetName: String?,
    val reason: String?
)
