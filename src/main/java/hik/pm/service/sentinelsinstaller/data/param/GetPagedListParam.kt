/*
 * Carries a page and page size plus an optional time range for JSON.
 */
package hik.pm.service.sentinelsinstaller.data.param

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * NON_NULL leaves a null beginTime or endTime, which is their default, out of the JSON.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
data class GetPagedListParam(
        @get:JsonProperty("page") val page: Int,
        @get:JsonProperty("pageSize") val pageSize: Int,
        @get:JsonProperty("beginTime") val beginTime: String? = null,
        @get:JsonProperty("endTime") val endTime: String? = null
)
