/*
 * Holds an identity code, its begin and end dates and front and back image URLs read from JSON,
 * skipping unknown properties.
 */
package hik.pm.service.sentinelsinstaller.data.user.newuser

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class IdentityInfo(
        val backImageUrl: String = "",
        val beginDate: String = "",
        val code: String = "",
        val endDate: String = "",
        val frontImageUrl: String = ""
)
