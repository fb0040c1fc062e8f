/*
 * Wraps one project id, which Jackson writes under the key id, not projectId.
 */
package hik.pm.service.sentinelsinstaller.data.param

import com.fasterxml.jackson.annotation.JsonProperty

class ProjectIdParam(
        @get:JsonProperty("id") val id: String
)
