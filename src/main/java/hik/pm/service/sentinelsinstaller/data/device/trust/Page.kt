package hik.pm.service.sentinelsinstaller.data.device.trust

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * 分页信息实体类
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class Page constructor(
    @JsonProperty("page")
    val page: Int,
    /**
     * 每页大小
     */
    @JsonProperty("size")
    val size: Int,

    @JsonProperty("total")
    val total: Int
)
