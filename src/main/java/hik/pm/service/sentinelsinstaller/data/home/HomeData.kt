package hik.pm.service.sentinelsinstaller.data.home

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * @description: 首页数据实体类
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class HomeData(
    /**
     * banner信息
     */
    val banner: Banner,

    /**
     * 工具栏
     */
    val tools: Tools,

    /**
     * 示例教程
     */
    val teachVideo: TeachVideo,

    /**
     * 工程演示
     */
    val demoProject: DemoProject,

    /**
     * 工程状态
     */
    val projectStat: ProjectStat,

    /**
     * 设备接入状态
     */
    val deviceStat: DeviceStat
)
