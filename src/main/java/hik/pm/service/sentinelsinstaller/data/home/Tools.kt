/*
 * Holds the tool list and module order, filled by Jackson, which skips unknown JSON fields.
 */
package hik.pm.service.sentinelsinstaller.data.home

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class Tools(
    /**
     * 工具列表
     */
    val content: List<ContentT>,

    /**
     * 该模块的顺序
     */
    val modelOrder: Int
)
