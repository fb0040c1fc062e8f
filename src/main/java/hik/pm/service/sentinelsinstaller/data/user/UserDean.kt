/*
 * Holds a user's session details read from JSON; every field is nullable with a default, so an
 * object builds even when keys are missing.
 */
package hik.pm.service.sentinelsinstaller.data.user

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * Unknown JSON keys are skipped instead of failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class UserDean(
    var mobile: String? = "",
    var system: String? = "",
    var id: String? = "",
    var t: String? = "",
    var tokenRestTime: String? = "",//token剩余会话时间
    val userStatus: String? = "",
    val unCertifiedCompanyCreateMaxNum: Int? = 1,//未认证用户可创建企业个数
)
