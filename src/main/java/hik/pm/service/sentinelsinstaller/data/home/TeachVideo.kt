/*
 * Holds the tutorial video list and module order, filled by Jackson, which skips unknown JSON
 * fields.
 */
package hik.pm.service.sentinelsinstaller.data.home

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class TeachVideo(
    /**
     * 教学视频列表
     */
    val content: List<ContentV>,

    /**
     * 该模块的顺序
     */
    val modelOrder: Int
)
