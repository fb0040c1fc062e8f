/*
 * Immutable pair of required values with no defaults; unknown JSON keys are ignored.
 */
package hik.pm.service.sentinelsinstaller.data.user

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class LoginStatus(
    val userStatus: String,
    val unCertifiedCompanyCreateMaxNum: Int
)
