/*
 * Jackson model for a project type, read from the "id" and "desc" JSON keys; unknown keys are
 * ignored.
 */
package hik.pm.service.sentinelsinstaller.data.project

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class ProjectType(
    @field:JsonProperty("id") val id: String = "",
    @field:JsonProperty("desc") val desc: String = "",
)
