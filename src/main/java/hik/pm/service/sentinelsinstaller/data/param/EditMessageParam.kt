/*
 * Wraps a single ids string for JSON; the type is internal, so only this module can build it.
 */
package hik.pm.service.sentinelsinstaller.data.param

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonInclude(JsonInclude.Include.NON_NULL)
internal data class EditMessageParam(
    @get:JsonProperty("ids") val ids: String
)
