/*
 * One entry of DeviceSupportAbility's video quality list, as three strings; extra JSON keys are
 * ignored.
 */
package hik.pm.service.sentinelsinstaller.data.cloudlink

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class VideoQuality(
        val videoBitRate: String,
        val streamType: String,
        val videoLevel: String
)
