/*
 * Holds an enterprise's code, begin and end dates and image URL read from JSON, skipping unknown
 * properties.
 */
package hik.pm.service.sentinelsinstaller.data.user.newuser

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class EnterpriseInfo(
    var beginDate: String = "",
    var code: String = "",
    var endDate: String = "",
    var imageUrl: String = ""
)
