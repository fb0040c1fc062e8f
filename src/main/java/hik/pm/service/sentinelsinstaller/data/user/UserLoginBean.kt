/*
 * Wraps one login result flag read from JSON, ignoring any extra keys.
 */
package hik.pm.service.sentinelsinstaller.data.user

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class UserLoginBean(
    val status: Boolean
)
