/*
 * Video entry read by Jackson: video URL, video name and picture URL.
 */
package hik.pm.service.sentinelsinstaller.data.home

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class ContentV(
    val videoUrl: String,
    val videoName: String,
    val picUrl: String
)
