/*
 * Jackson model that reads only projectId from a JSON object and ignores every other field.
 */
package hik.pm.service.sentinelsinstaller.data.project

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class ProjectData(
    val projectId: String
)
