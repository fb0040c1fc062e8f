/*
 * Holds a device's image and supplement-light capabilities plus current settings as mutable
 * fields, so a caller can fill them in step by step after creating the object.
 */
package hik.pm.service.coredata.frontback.entity

/**
 * Every field has a default: brightness ranges 0 to 100, current values 0, light mode CLOSE,
 * full-color mode WHITE_LIGHT and no flip styles.
 */
data class ImageCapability (
    var isSupportSupplementLight: Boolean = false,
    var currentFullColorMode: SupplementLightMode = SupplementLightMode.WHITE_LIGHT,
    // 点亮、熄灭 IR 灯
    var isSupportIrLight: Boolean = false,
    // 点亮、熄灭白光灯
    var isSupportWhiteLight: Boolean = false,
    // 白光灯最小亮度
    var whiteLightMin: Int = 0,
    // 白光灯最大亮度
    var whiteLightMax: Int = 100,
    // 白光灯当前亮度值
    var currentWhiteBrightness: Int = 0,
    // 白光灯当前配置亮度值
    var currentCfgWhiteBrightness: Int = 0,
    // IR 灯最小亮度
    var irLightMin: Int = 0,
    // IR 灯最大亮度
    var irLightMax: Int = 100,
    // IR 灯当前亮度值
    var currentIrBrightness: Int = 0,
    // IR 灯当前配置亮度值
    var currentCfgIrBrightness: Int = 0,
    var eventIntelligence: Boolean = false,
    var currentLightMode: SupplementLightMode = SupplementLightMode.CLOSE,
    var isSupportWdr: Boolean = false,
    var isSupportCorridor: Boolean = false,
    var isSupportFlip: Boolean = false,
    var flipStyles: MutableList<ImageFlipStyle> = ArrayList()
)
