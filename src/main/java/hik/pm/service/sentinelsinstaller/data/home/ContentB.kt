/*
 * One banner entry read by Jackson: picture URL, click URL and title.
 */
package hik.pm.service.sentinelsinstaller.data.home

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class ContentB(
    val picUrl: String,
    val clickUrl: String,
    val title: String
)
