/*
 * Jackson model for the share url, title and content; unknown JSON keys are ignored.
 */
package hik.pm.service.sentinelsinstaller.data.project

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class ShareData(
    val url: String = "",
    val title: String = "",
    val content: String = "",
)
