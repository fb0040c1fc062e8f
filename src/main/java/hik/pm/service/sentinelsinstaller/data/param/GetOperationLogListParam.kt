/*
 * Carries paging numbers, a begin and end time and a project id as JSON properties.
 */
package hik.pm.service.sentinelsinstaller.data.param

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * All five properties are non-null, so NON_NULL omits none of them.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
data class GetOperationLogListParam(
        @get:JsonProperty("page") val page: Int,
        @get:JsonProperty("pageSize") val pageSize: Int,
        @get:JsonProperty("beginTime") val beginTime: String,
        @get:JsonProperty("endTime") val endTime: String,
        @get:JsonProperty("projectId") val projectId: String
)
