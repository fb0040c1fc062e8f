/*
 * Pairs each detector type key with the string resource that names it on screen.
 * getNameResIdByType scans the constants in declaration order and falls back to OTHER's resource.
 * Callers therefore always get a resource id, even for keys this enum does not list.
 */
package hik.pm.business.isapialarmhost.view.manager;

import hik.pm.business.isapialarmhost.R;

/**
 * <p>Description 探测器类型枚举，保存探测器类型具体名称和国际化资源表的id</p>
 */
public enum DetectorTypeEnum {
    /** 求助 */
    PANIC_BUTTON("panicButton",R.string.business_isah_kPanicContactor),
    /** 门磁 */
    MAGNETIC_CONTACT("magneticContact",R.string.business_isah_kDoorMagneticContactor),
    /** 烟感 */
    SMOKE_DETECTOR("smokeDetector",R.string.business_isah_kSmokeDetector),
    /** 主动红外 */
    ACTIVE_INFRARED_DETECTOR("activeInfraredDetector",R.string.business_isah_kActiveInfraredDetector),
    /** 被动红外 */
    PASSIVE_INFRARED_DETECTOR("passiveInfraredDetector",R.string.business_isah_kPassiveInfraredDetector),
    /** 玻璃破碎 */
    GLASS_BREAK_DETECTOR("glassBreakDetector",R.string.business_isah_kGlassBrokenDetector),
    /** 震动 */
    VIBRATION_DETECTOR("vibrationDetector",R.string.business_isah_kVibrationDetector),
    /** 双技术 */
    DUAL_TECHNOLOGY_PIR_DETECTOR("dualTechnologyPirDetector",R.string.business_isah_kDualTechnologyPIRDetector),
    /** 三技术 */
    TRIPLE_TECHNOLOGY_PIR_DETECTOR("tripleTechnologyPirDetector",R.string.business_isah_kTripleTechnologyPIRDetector),
    /** 湿度 */
    HUMIDITY_DETECTOR("humidityDetector",R.string.business_isah_kHumidityDetector),
    /** 温度 */
    TEMPERATURE_DETECTOR("temperatureDetector",R.string.business_isah_kTemperatureDetector),
    /** 可燃气体 */
    COMBUSTIBLE_GAS_DETECTOR("combustibleGasDetector",R.string.business_isah_kCombustibleGasDetector),
    /** 动态按钮 */
    DYNAMIC_SWITCH("dynamicSwitch",R.string.business_isah_kDynamicSwitch),
    /** 遥控器 */
    CONTROL_SWTICH("controlSwitch",R.string.business_isah_kControlSwitch),
    /** 智能锁 */
    SMART_LOCK("smartLock",R.string.business_isah_kSmartLockDetector),
    /** 水浸 */
    WATER_DETECTOR("waterDetector",R.string.business_isah_kWaterDetector),
    /** 位移 */
    DISPLACEMENT_DETECTOR("displacementDetector",R.string.business_isah_kDisplacementDetector),
    /** 单红外 */
    SINGLE_INFRARED_DETECTOR("singleInfraredDetector",R.string.business_isah_kSingleInfraredDetector),
    /** 单防区模块 */
    SINGLE_ZONE_MODULE("singleZoneModule",R.string.business_isah_kSingleZoneModule),
    /** 幕帘 */
    CURTAIN_INFRARED_DETECTOR("curtainInfraredDetector",R.string.business_isah_kCurtainInfraredDetector),
    /** 其他探测器 */
    OTHER("other",R.string.business_isah_kOtherDetector);

    /**
     * Key matched by getNameResIdByType; the match is exact, including case.
     */
    private String typeName;
    /**
     * Android string resource id for the display name, not the text itself; turning it into text
     * needs a Context.
     */
    private int nameResId;

    private DetectorTypeEnum(String typeName, int nameResId) {
        this.typeName = typeName;
        this.nameResId = nameResId;
    }

    public String getTypeName() {
        return typeName;
    }

    public int getNameResId() {
        return nameResId;
    }

    /**
     * Linear search over values(), which builds a new array on each call; the first constant whose
     * key equals the argument wins.
     */
    public static int getNameResIdByType(String type) {
        for (DetectorTypeEnum detectorTypeEnum : values()) {
            // Calling equals on the constant's key keeps a null argument from throwing: null
            // simply matches nothing.
            if (detectorTypeEnum.getTypeName().equals(type)) {
                return detectorTypeEnum.getNameResId();
            }
        }
        // Unknown, differently cased or null input ends here. "smokeDetector" gives the smoke
        // detector resource, but "SmokeDetector" or null gives the other-detector resource.
        return OTHER.getNameResId();
    }
}
