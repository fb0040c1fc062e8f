/*
 * Holds the home-page project counts and this module's display order, filled by Jackson from JSON.
 */
package hik.pm.service.sentinelsinstaller.data.home

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * Jackson skips any unknown JSON fields when reading this class.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ProjectStat(
    /**
     * 工程总数目
     */
    val projectTotal: Int,

    /**
     * 正常工程总数目
     */
    val normalTotal: Int,

    /**
     * 冻结工程总数目
     */
    val frozenTotal: Int,

    /**
     * 该模块的顺序
     */
    val modelOrder: Int
)
